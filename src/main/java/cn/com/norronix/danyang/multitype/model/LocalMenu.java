/*
 * Defines a fixed table of nine built-in service menu entries. Each entry has a title, two
 * drawable ids and a uri, taken from Rs or given as a literal ep-danyang link. The TYPE_ constants
 * are positions in that table, so get maps a type straight to its entry, while search filters the
 * table by title text.
 */
package cn.com.norronix.danyang.multitype.model;

import android.text.TextUtils;

import cn.com.norronix.danyang.R;
import cn.com.norronix.danyang.api.Rs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LocalMenu {

    /**
     * Source-only marker for int parameters that should hold one of the TYPE_ values below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceType {
    }
    /**
     * Each value is the index of its row in ITEMS, e.g. TYPE_PENSION_ISSUED = 5 selects the sixth
     * row, so the constants and the array order must change together.
     */
    public static final int TYPE_INSURED_INFO = 0;//参保信息
    public static final int TYPE_PAYMENT_INFO = 1;//缴费记录
    public static final int TYPE_MEDICAL_INFO = 2;//医保账户
    public static final int TYPE_TREATMENT_RECORD = 3;//就诊记录
    public static final int TYPE_PERSONAL_INTEREST = 4;//个人权益单
    public static final int TYPE_PENSION_ISSUED = 5;//养老金发放
    public static final int TYPE_INSURED_REGISTER = 6;//参保登记
    public static final int TYPE_WORK_PROCESS = 7;//办事进度查询
    public static final int TYPE_INJURED_DECLARE = 8;//工伤报备


    public String title;        // 名称
    public int homePicture;     // 首页图标
    public int picture;      // 图标
    public String uri;        // 访问路径

    public LocalMenu(String title, int homePicture, int picture, String uri) {
        this.title = title;
        this.homePicture = homePicture;
        this.picture = picture;
        this.uri = uri;
    }

    /**
     * Built once when the class is initialised, so each Rs call runs one time then rather than on
     * every lookup.
     */
    private static final LocalMenu[] ITEMS = {
            new LocalMenu("参保信息", R.drawable.s_1_1, R.drawable.s_1_1, Rs.getInsuredInfo()),
            new LocalMenu("缴费记录", R.drawable.s_1_2, R.drawable.s_1_2, Rs.getPaymentInfo()),
            new LocalMenu("医保账户", R.drawable.s_1_3, R.drawable.s_1_3, Rs.getMedicalInsure()),
            new LocalMenu("就诊记录", R.drawable.s_1_4, R.drawable.s_1_4, Rs.getTreatmentRecord()),
            new LocalMenu("个人权益单", R.drawable.s_1_5, R.drawable.s_1_5, Rs.getPersonalInterest()),
            new LocalMenu("养老金发放", R.drawable.s_1_6, R.drawable.s_1_6, Rs.getPensionRecord()),
            new LocalMenu("参保登记", R.drawable.h_2_6, R.drawable.s_2_1, "ep-danyang://service/insureRegister"),
            new LocalMenu("办事进度查询", R.drawable.h_2_7, R.drawable.s_2_2, Rs.getHandleProgress()),
            new LocalMenu("工伤报备", R.drawable.h_2_6, R.drawable.s_2_1, "ep-danyang://service/injuredRegister")
    };

    /**
     * There is no range check, so a type outside 0 to 8 throws ArrayIndexOutOfBoundsException. The
     * same shared instance comes back on every call, so a change to its public fields is seen by
     * all callers.
     */
    public static LocalMenu get(@ServiceType int type) {
        return ITEMS[type];
    }

    /**
     * Returns a new list of entries whose title contains query as a plain substring, in table
     * order; a null or empty query returns all nine. Example: "记录" matches only 缴费记录 and 就诊记录.
     */
    public static List<LocalMenu> search(String query) {
        List<LocalMenu> result = new ArrayList<>();
        for (LocalMenu item : ITEMS) {
            if (TextUtils.isEmpty(query)
                    || item.title.indexOf(query) >= 0) {
                result.add(item);
            }
        }
        return result;
    }

}
