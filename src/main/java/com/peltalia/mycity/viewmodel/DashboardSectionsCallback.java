package com.peltalia.mycity.viewmodel;

import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.util.List;

/**
 * Result of the dashboard sections (modules) request (GetDashboardSectionsController).
 */
public interface DashboardSectionsCallback {

    public void onSuccess(List<DashboardSectionsResponse> dashboardSectionsResponseList);

    public void onSectionFailure(String message);
}
