/*
 * Holds shared color values as hex strings, each converted by parseColors on first read and then
 * kept by lazy.
 */
package com.allavio.huzhu.constants

import com.allavio.huzhu.base.ext.parseColors

object ColorsConstants {
    val whiteColor by lazy { "#FFFFFF".parseColors() }
    /**
     * Eight-digit strings put alpha first: 0x80 is 128 of 255, about 50% opacity, so this is
     * half-transparent white.
     */
    val white50Color by lazy { "#80FFFFFF".parseColors() }
    val purpleColor by lazy { "#FF8080FD".parseColors() }
    val pinkColor by lazy { "#FFF090AD".parseColors() }
    val txtYellowColor by lazy { "#FFFEB710".parseColors() }
    /**
     * Six-digit strings carry no alpha byte, so their opacity is whatever parseColors gives them.
     */
    val txt333Color by lazy { "#333333".parseColors() }
    val txt666Color by lazy { "#666666".parseColors() }
    val txt999Color by lazy { "#999999".parseColors() }
    val grayColor by lazy { "#F2F2F2".parseColors() }
    val yellowColor by lazy { "#FFFECB10".parseColors() }
    val yellow10Color by lazy { "#1AFECB10".parseColors() }
    val f4f4f4Color by lazy { "#FFF4F4F4".parseColors() }
    val f5f5f5Color by lazy { "#FFF5F5F5".parseColors() }
    val fff5cfColor by lazy { "#FFFFF5CF".parseColors() }
    val f2f2f2Color by lazy { "#FFF2F2F2".parseColors() }
    val EDEDEDColor by lazy { "#FFEDEDED".parseColors() }
    val FF622DColor by lazy { "#FFFF622D".parseColors() }
    val FFFCF1Color by lazy { "#FFFFFCF1".parseColors() }
    val F6F7F8Color by lazy { "#FFF6F7F8".parseColors() }
    val d9d9d9Color by lazy { "#FFD9D9D9".parseColors() }
    val transparentColor by lazy { "#00000000".parseColors() }//全透明
    /**
     * Alpha 0x4D is 77 of 255, about 30%; 0x80 and 0xB3 below give about 50% and 70%.
     */
    val transparent30Color by lazy { "#4D000000".parseColors() }
    val transparent50Color by lazy { "#80000000".parseColors() }
    val transparent70Color by lazy { "#B3000000".parseColors() }
}
