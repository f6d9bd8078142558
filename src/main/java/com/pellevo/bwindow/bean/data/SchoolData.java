/*
 * Describes a school tree: a SchoolData with a string id and name holds GradeBean entries, and
 * each of those holds ClassBean entries with their own id and name. All ids are strings, and only
 * ClassBean has setters.
 */
package com.pellevo.bwindow.bean.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolData {
    private String id;
    private String name;
    private List<GradeBean> grade;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GradeBean> getGrade() {
        return grade;
    }

    public static class GradeBean {
        private String id;
        private String name;
        /**
         * Gson's SerializedName maps the JSON key class onto class_, because class is a reserved
         * word in Java and cannot be used as a field name.
         */
        @SerializedName("class")
        private List<ClassBean> class_;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ClassBean> getClass_() {
            return class_;
        }

        public static class ClassBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
