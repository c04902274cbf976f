/*
 * Holds one user's full profile as a single DataBean: identity and looks, online state
 * (Online_statusBean), follow and fan counts, photos, a voice intro, tags and hobbies, follow and
 * interaction flags, and form_thread. form_thread is the user's latest thread, with its
 * attachments, author id and preview comments. Nearly every value is a string read by name from
 * the response. Only is_follow and the latest thread's thumbs_count and is_thumbs have setters, so
 * follow and like changes can be reflected in place. The nested thread types repeat the shape of
 * ThreadTopicDetail's but are separate classes, so a change to one does not carry over to the
 * other.
 */
package com.calvoria.ThireteenFriend.bean;

import java.util.List;

/**
 * Someone's profile (GET user-infos/{id}).
 */
public class UserInfoCallBack {
    /**
     * data is null if the reply has no data object, so callers must check it before reading any
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String vip;
        private String nickname;
        private String sex;
        /**
         * birthday and register_at are dates kept as text, so any age or elapsed time shown must
         * be computed by callers.
         */
        private String birthday;
        private String address;
        private String app_vip;
        /**
         * online_status is a nested object, and it may be null when the response omits it.
         */
        private Online_statusBean online_status;
        /**
         * follow_count and fans_count are strings with no setters, so they keep the received
         * values even after setIs_follow.
         */
        private String follow_count;
        private String fans_count;
        /**
         * photos may be null or empty when the response lists none.
         */
        private List<String> photos;
        private String username;
        private String register_at;
        private String weight;
        private String height;
        private String signature;
        /**
         * voice_path and voice_duration describe a voice recording; the duration is text, so
         * playback code must parse it.
         */
        private String voice_path;
        private String voice_duration;
        private String like_type;
        /**
         * mark, hobby and like_type are each a single string, while photos is a list.
         */
        private String mark;
        private String hobby;
        private String thread_count;
        private String user_id;
        /**
         * form_thread may be null, so callers must check it before reading the nested thread.
         */
        private FormThreadBean form_thread;
        /**
         * is_follow is the only top-level field with a setter. Its text must match the form the
         * response uses so that later comparisons still work.
         */
        private String is_follow;
        /**
         * interaction and request_id are read-only text, and this class gives them no meaning.
         */
        private String interaction;
        private String request_id;

        public String getAvatar() {
            return avatar;
        }

        public String getVip() {
            return vip;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public String getApp_vip() {
            return app_vip;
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

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }

        public String getSignature() {
            return signature;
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

        public String getUser_id() {
            return user_id;
        }

        public FormThreadBean getForm_thread() {
            return form_thread;
        }

        public String getIs_follow() {
            return is_follow;
        }

        /**
         * Changes only this in-memory copy; nothing here tells the server.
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

        /**
         * All three values are text, distance included, so any numeric use needs parsing.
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

        /**
         * The user's latest thread (profiles without one are read as UserInfoCallBackAdd).
         */
        public static class FormThreadBean {
            private String created_at;
            private String content;
            private String tag;
            private String id;
            private String thread_type;
            /**
             * threadAttach may be null or empty when the response lists no attachments.
             */
            private List<ThreadAttachBean> threadAttach;
            private String address;
            private String comment_count;
            /**
             * thumbs_count and is_thumbs both have setters, so a like toggle can update the flag
             * and the shown count together; updating only one leaves them out of step.
             */
            private String thumbs_count;
            private UserInfoBean userInfo;
            private String is_thumbs;
            private List<CommentItemBean> commentItem;

            public String getCreated_at() {
                return created_at;
            }

            public String getContent() {
                return content;
            }

            public String getTag() {
                return tag;
            }

            public String getId() {
                return id;
            }

            public String getThread_type() {
                return thread_type;
            }

            public List<ThreadAttachBean> getThreadAttach() {
                return threadAttach;
            }

            public String getAddress() {
                return address;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getThumbs_count() {
                return thumbs_count;
            }

            /**
             * Takes the new count as text and leaves the arithmetic to the caller; for example,
             * after a like it parses "4", adds 1 and stores "5".
             */
            public void setThumbs_count(String thumbs_count) {
                this.thumbs_count = thumbs_count;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public String getIs_thumbs() {
                return is_thumbs;
            }

            /**
             * Updates the liked flag in this copy only; pair it with setThumbs_count so the flag
             * and the count agree.
             */
            public void setIs_thumbs(String is_thumbs) {
                this.is_thumbs = is_thumbs;
            }

            public List<CommentItemBean> getCommentItem() {
                return commentItem;
            }

            /**
             * Each attachment keeps attach_path directly and thumb_attach with its own url, size
             * and voice length, all as text.
             */
            public static class ThreadAttachBean {
                private ThumbAttachBean thumb_attach;
                private String attach_path;

                public ThumbAttachBean getThumb_attach() {
                    return thumb_attach;
                }

                public String getAttach_path() {
                    return attach_path;
                }

                public static class ThumbAttachBean {
                    private String url;
                    private String width;
                    private String height;
                    private String voice_second;

                    public String getUrl() {
                        return url;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public String getVoice_second() {
                        return voice_second;
                    }
                }
            }

            /**
             * The thread's author is given here by id only; the other author details are on the
             * enclosing DataBean.
             */
            public static class UserInfoBean {
                private String user_id;

                public String getUser_id() {
                    return user_id;
                }
            }

            /**
             * Each preview comment names its first user by nickname only and its second user with
             * a user_id as well.
             */
            public static class CommentItemBean {
                private SecondUserInfoBean secondUserInfo;
                private FirstUserInfoBean firstUserInfo;
                private String content;
                private String thread_id;

                public SecondUserInfoBean getSecondUserInfo() {
                    return secondUserInfo;
                }

                public FirstUserInfoBean getFirstUserInfo() {
                    return firstUserInfo;
                }

                public String getContent() {
                    return content;
                }

                public String getThread_id() {
                    return thread_id;
                }

                public static class SecondUserInfoBean {
                    private String user_id;
                    private String nickname;

                    public String getUser_id() {
                        return user_id;
                    }

                    public String getNickname() {
                        return nickname;
                    }
                }

                public static class FirstUserInfoBean {
                    private String nickname;

                    public String getNickname() {
                        return nickname;
                    }
                }
            }
        }
    }
}
