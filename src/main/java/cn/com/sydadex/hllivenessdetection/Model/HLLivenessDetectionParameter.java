/*
 * Carries the settings for a liveness detection run and lets them cross process or component
 * boundaries as a Parcelable. The constructor fills in defaults, including four of the six
 * actions, and the setters may replace them. writeToParcel writes the fields in a fixed sequence,
 * packing the action list into a six-slot flag array indexed by action. CREATOR reads them back in
 * that same sequence, so the two must be changed together. The round trip keeps which actions are
 * present but not their order or repeats.
 */
package cn.com.sydadex.hllivenessdetection.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HLLivenessDetectionParameter implements Parcelable{
    private boolean isOpenBackCamera = false;
    /**
     * Never null: setActions clears it rather than storing null.
     */
    private ArrayList<HLLivenessAction> actions = new ArrayList<>();
    private int modelType = 2;
    private int actionTime = 7;
    private boolean isShowGuide = true;
    private boolean isShowNoticeWhenDetectionSlowing = false;
    private String subDirectory = "";
    private String title = "活体检测";

    /**
     * Sets the default action list; TurnHeadLeft and TurnHeadRight are left out and only appear if
     * setActions supplies them.
     */
    public HLLivenessDetectionParameter() {
        // 默认值
        this.actions.add(HLLivenessAction.Blink);
        this.actions.add(HLLivenessAction.OpenAndCloseMouth);
        this.actions.add(HLLivenessAction.PutHeadUpAndDown);
        this.actions.add(HLLivenessAction.TurnHeadLeftAndRight);
    }

    public boolean getIsOpenBackCamera() {
        return this.isOpenBackCamera;
    }
    public void setOpenBackCamera(boolean openBackCamera) {
        this.isOpenBackCamera = openBackCamera;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public ArrayList<HLLivenessAction> getActions() {
        return this.actions;
    }
    /**
     * A non-null list is stored by reference, not copied; null empties the current list, leaving
     * zero actions.
     */
    public void setActions(ArrayList<HLLivenessAction> actions) {
        if (actions != null) {
            this.actions = actions;
        } else {
            this.actions.clear();
        }
    }

    public int getModelType() {
        return this.modelType;
    }
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getActionTime() {
        return this.actionTime;
    }
    public void setActionTime(int time) {
        this.actionTime = time;
    }

    public boolean getIsShowGuide() {
        return this.isShowGuide;
    }
    public void setShowGuide(boolean showGuide) {
        this.isShowGuide = showGuide;
    }

    public boolean getIsShowNoticeWhenDetectionSlowing() {
        return this.isShowNoticeWhenDetectionSlowing;
    }
    public void setShowNoticeWhenDetectionSlowing(boolean showNoticeWhenDetectionSlowing) {
        this.isShowNoticeWhenDetectionSlowing = showNoticeWhenDetectionSlowing;
    }

    public String getSubDirectory() {
        return this.subDirectory;
    }
    public void setSubDirectory(String directory) {
        this.subDirectory = directory;
    }

    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    // Parcelable
    public static final Parcelable.Creator<HLLivenessDetectionParameter> CREATOR = new Parcelable.Creator<HLLivenessDetectionParameter>() {
        // Reads fields in exactly the order writeToParcel writes them; a mismatch shifts every
        // later value.
        @Override
        public HLLivenessDetectionParameter createFromParcel(Parcel source) {
            ArrayList<HLLivenessAction> actionArrayList = new ArrayList<>();
            // Parcel.readIntArray needs this length to equal the written one, which is always 6.
            int[] actionArray = new int[6];
            HLLivenessDetectionParameter parameter = new HLLivenessDetectionParameter();
            // Only 1 decodes as true; 0 or any other value gives false.
            parameter.setOpenBackCamera(source.readInt() == 1);
            source.readIntArray(actionArray);
            // Slots are scanned from 0 to 5, so actions come back in enum order: a list of
            // TurnHeadRight, Blink, Blink writes flags 1,0,0,0,0,1 and decodes to Blink,
            // TurnHeadRight.
            for (int i=0; i<6; i++) {
                if (actionArray[i] == 1) {
                    switch (i) {
                        case 0:
                            actionArrayList.add(HLLivenessAction.Blink);
                            break;
                        case 1:
                            actionArrayList.add(HLLivenessAction.OpenAndCloseMouth);
                            break;
                        case 2:
                            actionArrayList.add(HLLivenessAction.PutHeadUpAndDown);
                            break;
                        case 3:
                            actionArrayList.add(HLLivenessAction.TurnHeadLeftAndRight);
                            break;
                        case 4:
                            actionArrayList.add(HLLivenessAction.TurnHeadLeft);
                            break;
                        case 5:
                            actionArrayList.add(HLLivenessAction.TurnHeadRight);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Replaces the default list built by the constructor, so the decoded set is exactly
            // the flagged actions, possibly empty.
            parameter.setActions(actionArrayList);
            parameter.setModelType(source.readInt());
            parameter.setActionTime(source.readInt());
            parameter.setShowGuide(source.readInt() == 1);
            parameter.setShowNoticeWhenDetectionSlowing(source.readInt() == 1);
            parameter.setSubDirectory(source.readString());
            parameter.setTitle(source.readString());
            return parameter;
        }

        @Override
        public HLLivenessDetectionParameter[] newArray(int size) {
            // Clamps negative sizes to an empty array instead of throwing
            // NegativeArraySizeException.
            return new HLLivenessDetectionParameter[Math.max(size, 0)];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot i flags the action with ordinal i; setting a slot twice has no extra effect, so
        // duplicates collapse.
        int[] actionArray = new int[6];
        for (HLLivenessAction action: this.actions) {
            switch (action) {
                case Blink:
                    actionArray[0] = 1;
                    break;
                case OpenAndCloseMouth:
                    actionArray[1] = 1;
                    break;
                case PutHeadUpAndDown:
                    actionArray[2] = 1;
                    break;
                case TurnHeadLeftAndRight:
                    actionArray[3] = 1;
                    break;
                case TurnHeadLeft:
                    actionArray[4] = 1;
                    break;
                case TurnHeadRight:
                    actionArray[5] = 1;
                    break;
                default:
                    break;
            }
        }
        // Booleans are written as 1 or 0 to match the == 1 checks in createFromParcel.
        dest.writeInt(this.isOpenBackCamera ? 1:0);
        dest.writeIntArray(actionArray);
        dest.writeInt(this.modelType);
        dest.writeInt(this.actionTime);
        dest.writeInt(this.isShowGuide ? 1:0);
        dest.writeInt(this.isShowNoticeWhenDetectionSlowing ? 1:0);
        dest.writeString(this.subDirectory);
        dest.writeString(this.title);
    }
}
