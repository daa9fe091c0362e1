/*
 * Maps the grade ids "1" through "12" to a fixed rank title, one title per id, so callers can show
 * a display name for a stored grade.
 */
package com.allavio.huzhu.utils

class GradeUtil {

    companion object{
        fun getGradeById(gradeId:String?):String{
            // Any other value, including null, empty or unlisted ids, yields an empty string
            // rather than an error.
            return when(gradeId){
                "1" -> "平民百姓"
                "2" -> "经贸商贾"
                "3" -> "公差衙役"
                "4" -> "九品主簿"
                "5" -> "八品县丞"
                "6" -> "七品知县"
                "7" -> "六品通判"
                "8" -> "五品长史"
                "9" -> "四品知府"
                "10" -> "三品侍郎"
                "11" -> "二品尚书"
                "12" -> "一品相国"
                else -> ""
            }
        }
    }
}
