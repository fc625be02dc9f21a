/*
 * Request body for orders: an "order" list of strings and an OrdersWhere nested under "where",
 * mapped to JSON by Gson.
 */
package com.peltalia.mycity.service.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersRequest {
    /**
     * Unlike DashboardSectionsRequest, order here is a JSON array; the setter stores the list as
     * passed, and Gson writes its elements in list order.
     */
    @SerializedName("order")
    @Expose
    private List<String> order;
    @SerializedName("where")
    @Expose
    private OrdersWhere where;

    public List<String> getOrder() {
        return order;
    }


    public OrdersWhere getWhere() {
        return where;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public void setWhere(OrdersWhere where) {
        this.where = where;
    }
}
