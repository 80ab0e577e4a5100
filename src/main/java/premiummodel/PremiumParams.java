package premiummodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the premium page starts with, passed to PremiumPageActivity under "dataParcel": the start
 * data, such as the product's sku id.
 */
public class PremiumParams implements Parcelable {

    private final String startData;

    public PremiumParams(String startData) {
        this.startData = startData;
    }

    protected PremiumParams(Parcel in) {
        startData = in.readString();
    }

    public String getStartData() {
        return startData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startData);
    }

    public static final Creator<PremiumParams> CREATOR = new Creator<PremiumParams>() {
        @Override
        public PremiumParams createFromParcel(Parcel in) {
            return new PremiumParams(in);
        }

        @Override
        public PremiumParams[] newArray(int size) {
            return new PremiumParams[size];
        }
    };
}
