/*
 * Fetches a department's users through Retrofit, turns each network User into the database User
 * entity and passes the list with the caller's ChatCallback to UsersRepository.insertUsers.
 * getAllUsersByDepartmentId stores the callback in a field, builds UserAPI from the base
 * controller's init() and enqueues the call with this object as the Retrofit Callback. The result
 * arrives later in onResponse or onFailure. Both failure paths answer the callback with an empty
 * list instead of an error.
 */
package com.peltalia.mycity.groupchat.retrofit.users;

import android.app.Application;

import com.peltalia.mycity.groupchat.callbacks.ChatCallback;
import com.peltalia.mycity.groupchat.database.UsersRepository;
import com.peltalia.mycity.groupchat.retrofit.usergroups.BaseController;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserController extends BaseController implements Callback<List<User>> {

    /**
     * Holds the callback of the most recent request; each call to getAllUsersByDepartmentId
     * replaces it before enqueuing.
     */
    private ChatCallback chatCallback;
    /**
     * Used only to build the UsersRepository once a response has arrived.
     */
    private Application application;

    public UserController(Application application) {
        this.application = application;
    }

    public void getAllUsersByDepartmentId(String department, ChatCallback chatCallback) {
        this.chatCallback = chatCallback;
        UserAPI api = init().create(UserAPI.class);
        Call<List<User>> call = api.getAllUsersByDepartmentId(department);
        // enqueue runs the request asynchronously and returns at once, so this method gives no
        // result itself.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<List<User>> call, Response<List<User>> response) {
        // On a non-successful HTTP status the error body is printed and chatCallback receives an
        // empty list, as on a network failure.
        if (response.isSuccessful()) {
            List<User> usersList = response.body();
            ArrayList<com.peltalia.mycity.groupchat.database.users.User> users = new ArrayList<>();
            for (User user : usersList) {
                com.peltalia.mycity.groupchat.database.users.User user1 = new com.peltalia.mycity.groupchat.database.users.User();
                user1.setUid(user.getUid());
                // displayName is expected as "name&departmentId". For example "Asha&D12" gives
                // name "Asha" and department "D12"; "Asha" alone leaves the department unset. A
                // null displayName leaves both unset.
                String[] splitVal = user.getDisplayName() != null ? user.getDisplayName().split("&") : new String[0];
                if (splitVal != null && splitVal.length > 0)
                    user1.setDisplayName(splitVal[0]);
                if (splitVal != null && splitVal.length > 1)
                    user1.setDepartmentId(splitVal[1]);
                user1.setEmail(user.getEmail());
                user1.setPhotoURL(user.getPhotoURL());
                user1.setTime(user.getLastupdatedAt());
                users.add(user1);
            }
            // On success the callback is not called here; it is passed on with the converted list
            // to insertUsers.
            UsersRepository usersRepository = new UsersRepository(application);
            usersRepository.insertUsers(users,chatCallback);
        } else {
            System.out.println(response.errorBody());
            chatCallback.onSuccess(new ArrayList<com.peltalia.mycity.groupchat.database.users.User>());
        }
    }

    @Override
    public void onFailure(Call<List<User>> call, Throwable t) {
        // The empty list is delivered first, then the stack trace is printed.
        chatCallback.onSuccess(new ArrayList<com.peltalia.mycity.groupchat.database.users.User>());
        t.printStackTrace();
    }
}
