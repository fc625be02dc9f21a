/*
 * Holds one order row: its date, time, status and quantity, all kept as strings exactly as set,
 * with no parsing or validation.
 */
package com.peltalia.mycity.service.model;

public class OrdersDAO {

    private String orderDate;

    private String orderStatus;

    private String orderTime;

    /**
     * A String, so any text is accepted; a caller needing a number must parse it, e.g.
     * Integer.parseInt("3") gives 3, and non-numeric text throws NumberFormatException.
     */
    private String quantity;

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
