package cn.belmeria.app.life.edu.teacher;

import android.app.Activity;

import backend.BackendServer;
import cn.belmeria.android.base.account.SAccountUtil;
import cn.belmeria.android.base.adapter.HttpCallbackAdapter;
import cn.belmeria.android.base.bean.LoginInfoBean;
import cn.belmeria.android.base.bean.user.UserInfoResponse;
import cn.belmeria.android.base.okhttp.request.LoginRequest;
import cn.belmeria.android.base.okhttp.request.UserInfoRequest;
import cn.belmeria.android.base.okhttp.response.LoginResponse;
import cn.belmeria.android.base.utils.AESUtils;
import cn.belmeria.android.base.net.CustomNetConfig;
import cn.belmeria.android.base.utils.MMKVUtils;
import cn.belmeria.app.life.edu.teacher.mvvm.vm.LoginViewModel;

import com.huaweicloud.sdk.core.auth.BasicCredentials;
import com.huaweicloud.sdk.frs.v2.region.FrsRegion;

import frs.FrsServer;
import mqtt.ClassroomScreen;
import mqtt.MqttBrokerServer;
import oss.ObjectStorage;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.Robolectric;

/** Starts the stand-ins from stubs/server once per JVM and points the app's dev environment at them. */
public final class TestServers {
    public static final int DEV_ENVIRONMENT = 3;
    public static BackendServer backend;
    public static MqttBrokerServer broker;
    /** The classroom screens of the seed's lessons (sync code, class, lesson), on the broker. */
    public static ClassroomScreen screen;
    public static ObjectStorage storage;
    /** The face-recognition service the SDK's cn-north-4 region reaches. */
    public static FrsServer frs;

    private TestServers() {}

    public static synchronized void start() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            broker = MqttBrokerServer.start(0);
            screen = new ClassroomScreen(broker.getUri(), ClassroomScreen.seedLessons());
            screen.start();
            storage = ObjectStorage.attach(backend);
            frs = FrsServer.start(0);
            pointFrsRegionAt(frs.url());
        }
        System.setProperty("teacher.dev.api", backend.url());
        System.setProperty("teacher.dev.h5", backend.url() + "/h5/");
        System.setProperty("teacher.dev.update", backend.url() + "/update/");
        System.setProperty("teacher.dev.mqtt", broker.getUri());
    }

    /** Project ids the SDK resolved from IAM are cached by AK + region; IAM itself is only reachable through an environment variable. */
    static final class ProjectIdCache extends BasicCredentials {
        static void put(String akAndRegion, String projectId) {
            cache.put(akAndRegion, projectId);
        }
    }

    /**
     * Points the SDK's cn-north-4 region at the FRS stand-in through the SDK's regions file
     * (user.home/.huaweicloud/regions.yaml, read once on the first region lookup), and gives the app's key its project.
     */
    private static void pointFrsRegionAt(String url) throws Exception {
        Path home = Files.createTempDirectory("frs-home");
        Files.createDirectories(home.resolve(".huaweicloud"));
        Files.writeString(home.resolve(".huaweicloud/regions.yaml"), "FRS:\n  - id: cn-north-4\n    endpoint: " + url + "\n");
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            if (!url.equals(FrsRegion.valueOf("cn-north-4").getEndpoint())) throw new IllegalStateException("FRS region not at " + url);
        } finally {
            System.setProperty("user.home", userHome);
        }
        ProjectIdCache.put("YOUR_ACCESS_KEY" + "cn-north-4", "test-project");
    }

    /** Chooses the dev environment through the app's own setting (read by the splash screens). */
    public static void useDevEnvironment() throws Exception {
        start();
        MMKVUtils.put("KEY_CURR_ENVIRONMENT_V2", DEV_ENVIRONMENT);
        CustomNetConfig.updateEnvironment(DEV_ENVIRONMENT);
    }

    /** The same account logs in from another tablet, which replaces this one's token on the backend. */
    public static void loginOnAnotherTablet(String account, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/passport/api/auth/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"userType\":\"2\",\"account\":\"" + account + "\",\"accountType\":0,\"password\":\""
                    + BackendServer.encryptPassword(password) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!answer.contains("\"code\":200")) throw new AssertionError("login of " + account + " elsewhere refused: " + answer);
    }

    /**
     * Logs in through the app's own requests against the backend stand-in (login, then user info) and stores
     * the session as the login screen does (LoginViewModel.cacheLoginInfo); returns the token the backend issued.
     */
    public static String loginAs(String account, String password) throws Exception {
        useDevEnvironment();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResponse[] token = new LoginResponse[1];
        UserInfoResponse[] info = new UserInfoResponse[1];
        LoginRequest login = new LoginRequest(host);
        login.setUserType("2");
        login.setAccount(account);
        login.setAccountType(account.length() == 11 ? 0 : 10);
        login.setPassword(AESUtils.Encrypt(password));
        login.setHttpCallback(new HttpCallbackAdapter<LoginRequest, LoginResponse>() {
            @Override public void onResult(LoginRequest r, LoginResponse v) {
                token[0] = v;
                SAccountUtil.syncTokenInfo(v);
                new UserInfoRequest(host, 2).setHttpCallback(new HttpCallbackAdapter<UserInfoRequest, UserInfoResponse>() {
                    @Override public void onResult(UserInfoRequest r, UserInfoResponse u) { info[0] = u; }
                    @Override public void onFail(UserInfoRequest r, int code, String msg) { throw new AssertionError(msg); }
                }).get();
            }
            @Override public void onFail(LoginRequest r, int code, String msg) { throw new AssertionError(msg); }
        });
        login.post();
        if (!AppTestSupport.waitFor(() -> info[0] != null, 10000)) throw new AssertionError("login of " + account + " did not finish");
        new LoginViewModel().cacheLoginInfo(new LoginInfoBean(account, password), token[0], info[0]);
        return token[0].getToken();
    }
}
