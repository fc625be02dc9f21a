package api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/** One named call of an operation to the sign-in service. */
public class TokenRequest<TResult> extends TaskApiCall<Api.AnyClient, TResult> {

    public final AuthOperation operation;
    public final String name;

    public TokenRequest(AuthOperation operation, String name) {
        this.operation = operation;
        this.name = name;
    }

    /** The sign-in service's client is not part of this build, so the call fails. */
    @Override
    protected void doExecute(Api.AnyClient client, TaskCompletionSource<TResult> result) {
        result.setException(ErrorMapper.toException(new Status(CommonStatusCodes.API_NOT_CONNECTED, name)));
    }
}
