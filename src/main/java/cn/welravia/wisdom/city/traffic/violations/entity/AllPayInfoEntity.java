/*
 * Plain data holder for a vehicle's violation payment summary: public mutable fields for
 * description, totals, counts, penalty, agency fees and plate.
 */
package cn.welravia.wisdom.city.traffic.violations.entity;

public class AllPayInfoEntity {
    /**
     * 违章描述
     */
    public String violate_marking;
    /**
     * 违章记数（处罚金额，滞纳金合计)
     */
    public double total_count;
    /**
     * 违章次数
     */
    public int violate_count;
    public double penalty_amount;
    /**
     * 代办费用
     */
    public double agency_fees;
    /**
     * 车牌号码
     */
    public String car_no;
    public String car_last_code;
}
