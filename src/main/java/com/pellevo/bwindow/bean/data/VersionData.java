/*
 * Reply whose data object holds three strings: a version, its update text and a download link. All
 * are kept as strings, so any comparison of versions is left to the caller.
 */
package com.pellevo.bwindow.bean.data;

import com.pellevo.bwindow.bean.res.CommonRes;

public class VersionData extends CommonRes {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String updateinfo;
        private String downloadurl;

        public String getVersion() {
            return version;
        }

        public String getUpdateinfo() {
            return updateinfo;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
