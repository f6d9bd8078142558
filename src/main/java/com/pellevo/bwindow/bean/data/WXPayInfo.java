/*
 * Reply whose data object carries the string parameters of a payment request, including a nonce, a
 * timestamp, a signature and a trade number. All fields have getters only and are filled by
 * parsing.
 */
package com.pellevo.bwindow.bean.data;

import com.google.gson.annotations.SerializedName;
import com.pellevo.bwindow.bean.res.CommonRes;

public class WXPayInfo extends CommonRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the value is held in packageX and the annotation maps it
         * to the JSON key "package".
         */
        @SerializedName("package")
        private String packageX;
        private String sign;
        private String out_trade_no;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
