/*
 * Event name strings for watchlist refreshes and changes in follower count or attention volume.
 */
package com.allavio.huzhu.constants

object EventConstants {
   const val REFRESH_THE_WATCHLIST = "Refresh_the_watchlist"//刷新关注列表
   const val NUMBER_OF_FOLLOWERS_CHANGES = "number_of_followers_changes"//关注人数更改
   const val PAY_ATTENTION_TO_VOLUME_CHANGES = "Pay_attention_to_volume_changes"//关注音量的变化
}
