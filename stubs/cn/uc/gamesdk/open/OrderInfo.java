/*
 * Stand-in for the UC channel SDK's order, carried by the pay events.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {

    private final String orderId;
    private final String orderAmount;

    public OrderInfo(String orderId, String orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    /** The stand-in takes no payment, so no pay way was chosen. */
    public int getPayWay() {
        return 0;
    }

    public String getPayWayName() {
        return "";
    }
}
