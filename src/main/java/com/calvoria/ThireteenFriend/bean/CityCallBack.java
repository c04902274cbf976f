/*
 * Holds the area tree in three levels: DataBean is a country, ChildBeanX a province, ChildBean a
 * city. code and message report the call's outcome. Only the city level is Parcelable, so only a
 * city can be put in an Intent directly; country and province must be taken apart first.
 */
package com.calvoria.ThireteenFriend.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The area tree (GET address-lists/1): data[0] is the home country with its provinces and their
 * cities, the other entries are foreign countries.
 */
public class CityCallBack {
    /**
     * The status of the call, next to message; data is meaningful only when the call succeeded.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Entries after data[0] are foreign countries.
     */
    public static class DataBean {
        private String area;
        private String areaID;
        private List<ChildBeanX> child;

        public String getArea() {
            return area;
        }

        public String getAreaID() {
            return areaID;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        public static class ChildBeanX {
            private String area;
            private String areaID;
            private List<ChildBean> child;

            public String getArea() {
                return area;
            }

            public String getAreaID() {
                return areaID;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            /**
             * A city. It travels between screens in an Intent, hence Parcelable.
             */
            public static class ChildBean implements Parcelable {
                private String area;
                private String areaID;
                /**
                 * Below a city the list has no element type. Whatever it holds must be something
                 * Parcel.writeList can write, or parcelling throws.
                 */
                private List<?> child;

                /**
                 * Lets a city be built without a Parcel, for example by a JSON parser or by hand.
                 */
                public ChildBean() {
                }

                /**
                 * Fields must be read in the same order writeToParcel writes them (area, areaID,
                 * child), or the values shift into the wrong fields.
                 */
                protected ChildBean(Parcel in) {
                    area = in.readString();
                    areaID = in.readString();
                    // A null list written by writeList reads back as null, so child may still be
                    // null after the round trip.
                    child = in.readArrayList(ChildBean.class.getClassLoader());
                }

                /**
                 * Android rebuilds a city from an Intent extra through this CREATOR, so it must
                 * stay public static final and named CREATOR.
                 */
                public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
                    @Override
                    public ChildBean createFromParcel(Parcel in) {
                        return new ChildBean(in);
                    }

                    @Override
                    public ChildBean[] newArray(int size) {
                        return new ChildBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    // 0: a city holds no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(area);
                    dest.writeString(areaID);
                    // Written last to match the read order in the Parcel constructor.
                    dest.writeList(child);
                }

                public String getArea() {
                    return area;
                }

                public String getAreaID() {
                    return areaID;
                }

                public List<?> getChild() {
                    return child;
                }
            }
        }
    }
}
