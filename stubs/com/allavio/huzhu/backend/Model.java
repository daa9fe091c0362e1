// Part of the stand-in for the app's backend (see BackendServer): the records it keeps in memory.
// Field names are those of the app's beans, so Gson writes them as the app reads them.
package com.allavio.huzhu.backend;

import java.util.List;
import java.util.Map;

public final class Model {
    private Model() {
    }

    /** A user; LoginBean / UserInfoResponseDto are views of it (BackendServer.userView). */
    public static class User {
        public String id = "";
        public String username = "";
        public String nickName = "";
        public String headPicture = "";
        public String goodAt = "";
        public String goodAtDes = "";
        public String grade = "0";
        public String role = "3";
        /** Id of the user whose invitation code this user logged in with, or "". */
        public String affiliation = "";
        public String tpnsToken = "";
        public String token = "";
    }

    /**
     * A task order (OrderBean). type "release": status 1 awaiting review, 2 open, 3 rejected;
     * type "receive": status 1 taken; type "pay": status 1 awaiting cash back, 2 cashed back.
     */
    public static class Order {
        public String id = "";
        public String userId = "";
        public String phone = "";
        public String taskTitle = "";
        public String description = "";
        public String taskArea = "";
        public String picUrl = "";
        public String rewardAmount = "";
        public String settleAmount = "";
        public String profitAmount = "";
        public String ratio = "";
        public String unit = "";
        public String kickback = "";
        public String result = "";
        public String status = "";
        public String type = "";
        public String takerId = "";
        public String answerPhone = "";
        public String finishTime = "";
        public String createTime = "";
        public String updateTime = "";
    }

    /** A message (MessageBean); falg "2" unread, "1" read. */
    public static class Message {
        public String id = "";
        public String userId = "";
        public String title = "";
        public String content = "";
        public String pushType = "";
        public String source = "1";
        public String falg = "2";
        public String createTime = "";
        public String updateTime = "";
    }

    /** A payment order made by createOrder; paid only through BackendServer.markPaid. */
    public static class PayOrder {
        public String id = "";
        public String userId = "";
        public String orderType = "";
        public String payType = "";
        public String price = "";
        public String goodsName = "";
        public String payeeAccount = "";
        public String payeeRealName = "";
        public boolean paid;
        public String createTime = "";
    }

    /** A reward claim (StimulateRecordDto); status 0 pending, 1 approved, 2 rejected. */
    public static class Claim {
        public String id = "";
        public String userId = "";
        /** The AWARD code claimed: the number of invitations it uses. */
        public String code = "";
        public String amount = "";
        public String phone = "";
        public String userName = "";
        public int status;
        public String createTime = "";
    }

    /** A dictionary entry or a param (ListByCodeBean). */
    public static class Dict {
        public String code = "";
        public String createTime = "";
        public String id = "";
        public String name = "";
        public String mark = "";
        public String parentId = "";
        public String sort = "";
        public String status = "1";
        public String value = "";
    }

    /** A banner (BannerBean); the server draws its picture in {@code color} and serves it. */
    public static class Banner {
        public String id = "";
        public String attachmentName = "";
        public int attachmentSort;
        public String attachmentType = "";
        public String attachmentUrl = "";
        public String businessId = "";
        public String color = "";
        public String createTime = "";
        public String updateTime = "";
    }

    /** The shape of huzhu-backend-data.json. */
    static class DataFile {
        Map<String, List<Dict>> dictionaries;
        Map<String, Dict> params;
        List<Banner> banners;
    }
}
