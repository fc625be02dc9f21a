/*
 * Holds process-wide state for the app: onCreate stores the static instance, sets strict-mode
 * policies and creates the chat client. It then tries to update the security provider and build a
 * TLSv1.2 context, printing any failure and carrying on. The other members are lazy getters:
 * configuration JSON parsed from an asset, a DB helper set up on first use, and REST repositories
 * created once. getInstance returns null until onCreate has run.
 */
package com.peltalia.mycity;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.peltalia.mycity.view.ui.helper.AssetsHelper;
import com.peltalia.mycity.db.DBOperations;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenRepository;
import com.peltalia.mycity.firebase.service.repository.RegisterFCMTokenService;
import com.peltalia.mycity.groupchat.AtlantisChat;
import com.peltalia.mycity.service.repository.CitizenRepository;
import com.peltalia.mycity.service.repository.CitizenService;
import com.peltalia.mycity.utils.Logger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import strictmode.StrictModeHelper;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;
    private DBOperations jDbOperations;
    private JSONObject configuration;
    private boolean isAppOpened;
    private CitizenRepository restClient;
    private RegisterFCMTokenRepository registerFCMrestClient;
    private AtlantisChat atlantisChat;

    public static BaseApplication getInstance() {
        return instance;
    }

    private void setAtlantisChat() {
        atlantisChat = new AtlantisChat();
        atlantisChat.init(this);
    }

    private static void setInstance(BaseApplication instance) {
        BaseApplication.instance = instance;
    }


    private void setStrictMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                StrictModeHelper.configure(builder);
                // permitAll turns off thread checks, so disk or network work on the main thread is
                // not reported.
                StrictMode.setThreadPolicy(new
                        StrictMode.ThreadPolicy.Builder().permitAll().build());
            }
        } catch (Exception e) {
            // A failure here is only logged, so startup continues.
            Logger.error("BaseApplication", e.getMessage());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can load from then on.
        MultiDex.install(this);
    }

    public AtlantisChat getAtlantisChat() {
        return atlantisChat;
    }

    public JSONObject getBaseConfiguartion() {
        if (configuration == null) {
            String fileContents = AssetsHelper.getBasicConfigInfo(getApplicationContext());
            // If reading or parsing fails, configuration stays null, the caller gets null and the
            // next call tries again.
            try {
                configuration = new JSONObject(fileContents);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return configuration;
    }


    public synchronized RegisterFCMTokenService getFCMClient() {
        if (registerFCMrestClient == null) {
            registerFCMrestClient = new RegisterFCMTokenRepository();
        }
        // Only the repository is kept; the service is requested from it on every call.
        return registerFCMrestClient.getRegisterFCMTokenService(getApplicationContext());
    }


    public synchronized CitizenService getRestClient() {
        if (restClient == null) {
            restClient = new CitizenRepository();
        }
        return restClient.getCitizenService(getApplicationContext(), "https://citizen-portal.example/");
    }



    /**
     * Shares the restClient field and base URL with getRestClient, so both return a service built
     * the same way.
     */
    public synchronized CitizenService getRestClientCovid() {
        if (restClient == null) {
            restClient = new CitizenRepository();
        }
        return restClient.getCitizenService(getApplicationContext(), "https://citizen-portal.example/");
    }


    public boolean isAppOpened() {
        return isAppOpened;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Nothing in this class sets it back to false.
        isAppOpened = true;
        MultiDex.install(this);
        // Stored before the later steps so getInstance is not null while they run.
        BaseApplication.setInstance(this);
        setStrictMode();
        setAtlantisChat();
        try {
            // Updates the platform security provider through Google Play services; the first two
            // catches cover a fixable or missing Play services install.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments select the default key managers, trust managers and random source.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

public DBOperations setUpDb() {
    // setupDB runs only when the helper is first created; later calls return the same object.
    if (jDbOperations == null) {
        jDbOperations = new DBOperations();
        jDbOperations.setupDB(getApplicationContext());
    }
    return jDbOperations;
}
}
