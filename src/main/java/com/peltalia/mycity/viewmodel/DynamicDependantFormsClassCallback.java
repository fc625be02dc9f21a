package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the dependent forms of a module (DynamicDependantFormsClass), plain or grouped by category.
 */
public interface DynamicDependantFormsClassCallback {

    public void sendDependantFormsList(List<DashboardSectionsResponse> dashboardSectionsResponses);

    public void sendDependantFormsListWithCategories(List<ArrayList<DashboardSectionsResponse>> dashboardSectionsResponses);
}
