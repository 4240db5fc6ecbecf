package com.melladex.qmst.model;

import java.util.List;

/**
 * The video watch tasks: list_one holds the day's reward videos, list_two the study answers,
 * list_three the constellation readings, each done or not; video_* count the done ones.
 */
public class TaskCenterModel {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * How many videos of list_one are done.
         */
        public int completed;
        /**
         * video_one to video_three are separate counts from completed and from the lists'
         * is_completed flags.
         */
        public int video_one;
        public int video_two;
        public int video_three;
        public List<ListOneBean> list_one;
        public List<ListTwoBean> list_two;
        public List<ListThreeBean> list_three;

        public int getCompleted() {
            return completed;
        }

        public int getVideo_one() {
            return video_one;
        }

        public int getVideo_two() {
            return video_two;
        }

        public int getVideo_three() {
            return video_three;
        }

        /**
         * Any list is null when the answer omits it; check it before iterating.
         */
        public List<ListOneBean> getList_one() {
            return list_one;
        }

        public List<ListTwoBean> getList_two() {
            return list_two;
        }

        public List<ListThreeBean> getList_three() {
            return list_three;
        }

        public static class ListOneBean {
            public int id;
            public boolean is_completed;

            public int getId() {
                return id;
            }

            /**
             * The getter puts "is" before the field name, so the bean property reads Is_completed.
             */
            public boolean isIs_completed() {
                return is_completed;
            }
        }

        /**
         * Lists two and three carry the same id and is_completed; the separate types only name the
         * list.
         */
        public static class ListTwoBean extends ListOneBean {
        }

        public static class ListThreeBean extends ListOneBean {
        }
    }
}
