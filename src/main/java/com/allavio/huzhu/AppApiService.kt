/*
 * Declares the backend endpoints as Retrofit suspend functions, each resolved against the base URL
 * configured in App. For example, "login/login" has no leading slash, so it is appended to the
 * base URL's path. POST methods take a prebuilt RequestBody, so callers choose and serialise the
 * body themselves. GET methods send their arguments as query parameters. Each response is
 * converted to the declared return type by the converter set in the global config. Many actions
 * return a plain String rather than a bean. uploadFile is the only multipart call.
 */
package com.allavio.huzhu

import com.allavio.huzhu.ui.invite.bean.InvitationResponse
import com.allavio.huzhu.ui.invite.bean.PageResponseVo
import com.allavio.huzhu.ui.login.bean.ContentDataBean
import com.allavio.huzhu.ui.login.bean.ListByCodeBean
import com.allavio.huzhu.ui.login.bean.LoginBean
import com.allavio.huzhu.ui.main.bean.BannerBean
import com.allavio.huzhu.ui.main.bean.MainOrderBean
import com.allavio.huzhu.ui.main.bean.OrderBean
import com.allavio.huzhu.ui.message.MessageBean
import com.allavio.huzhu.ui.message.MessageListBean
import com.allavio.huzhu.ui.pay.AmountCountsBean
import com.allavio.huzhu.ui.pay.OrderPayBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AppApiService {

    /**
     * The caller builds the whole request body; the response is returned as a String.
     */
    @POST("sms/send/sendMessage")
    suspend fun sendMessage(@Body body: RequestBody): String

    @POST("login/login")
    suspend fun login(@Body body: RequestBody): String

    @GET("helpother/userInfo/loginUser")
    suspend fun loginUser(): LoginBean

    @POST("helpother/userInfo/logout")
    suspend fun logout(): String

    @GET("helpother/userInfo/unsubscribe")
    suspend fun unsubscribe(): String

    /**
     * The type argument goes into the URL as ?type=… and the result is a mutable list of banners.
     */
    @GET("oss/attachmentList")
    suspend fun attachmentList(@Query("type")type: String): MutableList<BannerBean>

    @POST("order/record/list")
    suspend fun list(@Body body: RequestBody): MainOrderBean

    @GET("order/record/info")
    suspend fun orderInfo(@Query("id")id:String): OrderBean

    @POST("order/record/examine/edit")
    suspend fun examineEdit(@Body body: RequestBody): String

    @POST("order/record/release/add")
    suspend fun add(@Body body: RequestBody): String

    @POST("order/record/receive/add")
    suspend fun acceptOrder(@Body body: RequestBody): String

    /**
     * Unlike most order actions, this one is a GET, so the order id travels in the query string.
     */
    @GET("order/record/receive/finish")
    suspend fun acceptOrderFinish(@Query("id")id: String): String

    @POST("order/record/release/edit")
    suspend fun releaseEdit(@Body body: RequestBody): String

    @GET("order/record/getCounts")
    suspend fun getCounts(@Query("id")id: String): ContentDataBean

    @POST("helpother/userInfo/updateUser")
    suspend fun updateUser(@Body body: RequestBody): String

    /**
     * Returns a list for a code, while queryByCode below returns a single ListByCodeBean.
     */
    @GET("login/dic/listByCode")
    suspend fun listByCode(@Query("code")code: String):  MutableList<ListByCodeBean>

    @POST("helpother/order/createOrder")
    suspend fun createOrder(@Body body: RequestBody): OrderPayBean

    @POST("message/list")
    suspend fun messageList(@Body body: RequestBody): MessageListBean

    @GET("message/info")
    suspend fun messageInfo(@Query("id")id: String):  MessageBean

    /**
     * The unread count is declared as a String, not as a number.
     */
    @GET("message/unreadCount")
    suspend fun unreadCount():  String

    @POST("helpother/userInfo/getInvitationUsers")
    suspend fun getInvitationUsers(@Body body: RequestBody): InvitationResponse

    @GET("helpother/order/getAmountCounts")
    suspend fun getAmountCounts(): AmountCountsBean

    @Multipart
    @POST("oss/uploadFile")
    suspend fun uploadFile(@Part file: MultipartBody.Part): String

    @GET("sys/param/queryByCode")
    suspend fun queryByCode(@Query("code")code: String):  ListByCodeBean

    @POST("stimulateRecord/getDrugListByName")
    suspend fun getDrugListByName(@Body body: RequestBody): PageResponseVo
    /**
     * Its response is parsed into the same PageResponseVo type as the drug search above it.
     */
    @POST("stimulateRecord/updateStimulateRecord")
    suspend fun updateStimulateRecord(@Body body: RequestBody): PageResponseVo
    @POST("stimulateRecord/createStimulateRecord")
    suspend fun createStimulateRecord(@Body body: RequestBody): String

}
