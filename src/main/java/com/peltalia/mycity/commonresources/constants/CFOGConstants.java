package com.peltalia.mycity.commonresources.constants;

import com.peltalia.mycity.commonresources.BuildConfig;

/**
 * The CFog account of a citizen is named "phone@" followed by cFOGSuffix, the CFog tenant.
 */
public class CFOGConstants {
    public final String cFOGSuffix = BuildConfig.CFOG_TENANTID;
}
