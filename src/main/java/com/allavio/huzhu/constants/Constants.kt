/*
 * Holds shared, mutable login state (flag, user id, phone, role, grade, area list) beside fixed
 * agreement page URLs and the WX_APP_ID key.
 */
package com.allavio.huzhu.constants

import com.allavio.huzhu.ui.login.bean.ListByCodeBean

object Constants {
  var isLogin = false
  var userID = ""
  var phone = ""
  var role = "3"
  var grade = ""
  /**
   * Starts as an empty list, so readers see no entries until something assigns one.
   */
  var areaType :List<ListByCodeBean> = mutableListOf()

  const val USER_AGREEMENT_URL = "https://www.app-portal.example/index2.html" //用户协议
  const val PRIVACY_POLICY_URL = "https://www.app-portal.example/index2.html"  // 隐私政策
  const val PLATFORM_SERVICES_URL = "https://www.app-portal.example/index3.html" // 平台服务协议
  const val WX_APP_ID = "YOUR_WX_APP_ID"
}
