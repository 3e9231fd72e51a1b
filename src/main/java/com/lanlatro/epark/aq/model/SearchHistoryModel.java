/*
 * Holds one saved search entry that can travel through an Android Parcel and be sorted by its type
 * value. The Parcel constructor must read the six fields in the exact order writeToParcel writes
 * them: three strings, two longs, then one int. compareTo uses only type and the shared static
 * sortASC flag, so entries with equal type compare as 0 whatever their city or area.
 */
package com.lanlatro.epark.aq.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：搜索历史记录数据
 */
public class SearchHistoryModel implements Parcelable,Comparable<SearchHistoryModel> {
    private String userID;
    private String city;
    private String area;
    /**
     * Coordinates are longs, so they hold whole numbers only.
     */
    private long longitude;
    private long latitude;
    private int type;

    /**
     * Static, so it is shared by all instances; no code here changes it, so sorting is always
     * ascending by type.
     */
    private static boolean sortASC = true;//标记排序方式

    public SearchHistoryModel() {
        type = 0;
    }

    /**
     * Mirrors writeToParcel field for field; changing the order on one side only shifts every
     * later value into the wrong field.
     */
    protected SearchHistoryModel(Parcel in) {
        userID = in.readString();
        city = in.readString();
        area = in.readString();
        longitude = in.readLong();
        latitude = in.readLong();
        type = in.readInt();
    }

    /**
     * Android calls this to rebuild an instance, or allocate an array, from a Parcel.
     */
    public static final Creator<SearchHistoryModel> CREATOR = new Creator<SearchHistoryModel>() {
        @Override
        public SearchHistoryModel createFromParcel(Parcel in) {
            return new SearchHistoryModel(in);
        }

        @Override
        public SearchHistoryModel[] newArray(int size) {
            return new SearchHistoryModel[size];
        }
    };

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getLatitude() {
        return latitude;
    }

    public void setLatitude(long latitude) {
        this.latitude = latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setLongitude(long longitude) {
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SearchHistoryModel{" +
                "userID='" + userID + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", type=" + type +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeLong(longitude);
        dest.writeLong(latitude);
        dest.writeInt(type);
    }


    //排序实现
    @Override
    public int compareTo(SearchHistoryModel other) {
        int result = 0;
        int curType = this.type;
        // A null other throws NullPointerException here.
        int otherType = other.type;

        // Example: with sortASC true, type 2 against type 1 gives 1, so type 1 sorts first; with
        // it false the signs swap and type 2 comes first.
        if (sortASC) {
            if (curType > otherType) {
                result = 1;
            } else if (curType != otherType) {
                result = -1;
            }
        } else {
            if (curType > otherType) {
                result = -1;
            } else if (curType != otherType) {
                result = 1;
            }
        }
        return result;
    }
}
