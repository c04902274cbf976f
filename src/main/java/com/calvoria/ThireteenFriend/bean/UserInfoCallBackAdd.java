/*
 * Holds a profile reply whose DataBean matches UserInfoCallBack's field for field, except that it
 * has no form_thread and no nested thread types. Its DataBean and Online_statusBean are separate
 * types from the other class, so a field added to one is not seen through the other. As in the
 * other class, only is_follow has a setter, and everything else stays as the text received.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Someone's profile (GET user-infos/{id}) read without its latest thread: used when form_thread
 * is null, and by the chat details page.
 */
public class UserInfoCallBackAdd {
    /**
     * data is null when the reply has no data object, so callers check it before reading any
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String app_vip;
        private String sex;
        private String birthday;
        private String signature;
        /**
         * online_status nests online, distance and last_online_time, all as text, and may be null
         * when omitted.
         */
        private Online_statusBean online_status;
        private String follow_count;
        private String fans_count;
        /**
         * photos may be null or empty when none are listed.
         */
        private List<String> photos;
        private String username;
        private String register_at;
        private String vip;
        private String address;
        private String weight;
        private String height;
        private String voice_path;
        /**
         * voice_duration is text, so playback code must parse it.
         */
        private String voice_duration;
        private String like_type;
        private String mark;
        private String hobby;
        private String thread_count;
        /**
         * is_follow is the only field here with a setter; its text must match the response's form
         * for later checks to hold.
         */
        private String is_follow;
        private String interaction;
        private String request_id;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getApp_vip() {
            return app_vip;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSignature() {
            return signature;
        }

        public Online_statusBean getOnline_status() {
            return online_status;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public String getFans_count() {
            return fans_count;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getUsername() {
            return username;
        }

        public String getRegister_at() {
            return register_at;
        }

        public String getVip() {
            return vip;
        }

        public String getAddress() {
            return address;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }

        public String getVoice_path() {
            return voice_path;
        }

        public String getVoice_duration() {
            return voice_duration;
        }

        public String getLike_type() {
            return like_type;
        }

        public String getMark() {
            return mark;
        }

        public String getHobby() {
            return hobby;
        }

        public String getThread_count() {
            return thread_count;
        }

        public String getIs_follow() {
            return is_follow;
        }

        /**
         * Changes only this in-memory copy; nothing here notifies the server.
         */
        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getInteraction() {
            return interaction;
        }

        public String getRequest_id() {
            return request_id;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * A separate copy of UserInfoCallBack's online-status type, with the same three text
         * fields.
         */
        public static class Online_statusBean {
            private String online;
            private String distance;
            private String last_online_time;

            public String getOnline() {
                return online;
            }

            public String getDistance() {
                return distance;
            }

            public String getLast_online_time() {
                return last_online_time;
            }
        }
    }
}
