/*
 * Insurance type with its base payment. toString returns the type name for display.
 */
package cn.com.norronix.danyang.api.type;

public class InsuranceTypeInfo {
    public String basePayment;
    public String insuranceType;

    @Override
    public String toString() {
        return insuranceType;
    }
}
