package api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ErrorMapper {

    private ErrorMapper() {
    }

    public static Exception toException(Status status) {
        return new ApiException(status);
    }
}
