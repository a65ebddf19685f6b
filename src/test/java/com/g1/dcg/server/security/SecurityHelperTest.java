/*
 * Starts the full platform server Spring context on a free cluster port with temporary deployment
 * directories, then drives SecurityHelper and TokenService taken from it. The tests cover password
 * login and logout, logging of failed logins, token login with session reuse, listing and refusing
 * tokens, switching to the system user and back, and passing the system token to a streaming
 * service. helper and tokens are shared by all tests, so logout runs after each test and leaves no
 * login behind.
 */
package com.g1.dcg.server.security;

import static org.junit.jupiter.api.Assertions.*;

import com.g1.dcg.server.PlatformServer;
import com.g1.dcg.server.security.web.token.TokenMetadata;
import com.g1.dcg.server.security.web.token.TokenService;
import com.pb.spectrum.platform.server.common.streaming.StreamingService;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pac4j.core.profile.UserProfile;
import org.pac4j.springframework.security.authentication.Pac4jAuthenticationToken;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.core.Authentication;

class SecurityHelperTest {

    @TempDir
    static Path dir;
    static ClassPathXmlApplicationContext context;
    static SecurityHelper helper;
    static TokenService tokens;

    @BeforeAll
    static void start() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A random cluster name, with this host's port as the only member, gives this context a
        // one-member cluster of its own.
        System.setProperty("cluster.name", "security-test-" + UUID.randomUUID());
        System.setProperty("cluster.port", String.valueOf(port));
        System.setProperty("cluster.members", "127.0.0.1:" + port);
        System.setProperty("deployment.dir", Files.createDirectory(dir.resolve("deploy")).toString());
        System.setProperty("deployment.expansion.dir", Files.createDirectory(dir.resolve("expanded")).toString());
        context = new ClassPathXmlApplicationContext(PlatformServer.CONTEXT);
        // The beans come from this context, and the first test checks that
        // SecurityHelper.getInstance returns this same bean.
        helper = context.getBean(SecurityHelper.class);
        tokens = context.getBean(TokenService.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @AfterEach
    void logout() {
        helper.logout();
    }

    @Test
    void loginWithPasswordAndLogout() throws Exception {
        assertSame(SecurityHelper.getInstance(), helper);
        helper.login("admin", "admin");
        assertTrue(helper.isLoggedIn());
        assertEquals("admin", helper.getLoggedInUsername());
        // The admin user has both ADMIN and USER roles, and its authentication is a pac4j token.
        assertEquals(Set.of("ADMIN", "USER"), helper.getLoggedInRoles());
        assertInstanceOf(Pac4jAuthenticationToken.class, helper.getAuthentication());
        helper.logout();
        assertFalse(helper.isLoggedIn());
        assertNull(helper.getLoggedInUsername());
    }

    @Test
    void wrongCredentialsFailAndAreLogged() {
        // System.err is captured because failed logins are reported there; restoring it in finally
        // keeps later output visible even when an assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            AuthenticationException e = assertThrows(AuthenticationException.class, () -> helper.login("admin", "wrong"));
            // A wrong password and an unknown user both raise AuthenticationException, and neither
            // leaves anyone logged in.
            assertEquals("Invalid credentials", e.getMessage());
            assertThrows(AuthenticationException.class, () -> helper.login("nobody", "admin"));
        } finally {
            System.setErr(err);
        }
        assertFalse(helper.isLoggedIn());
        assertTrue(log.toString().contains("Login of user admin failed"), log.toString());
        assertTrue(log.toString().contains("Login of user nobody failed"), log.toString());
    }

    @Test
    void tokenLoginListingAndRefusedTokens() throws Exception {
        helper.login("admin", "admin");
        // The admin profile from the password login is the subject of tokens t1 and t2, each valid
        // for 60000 ms.
        UserProfile admin = ((Pac4jAuthenticationToken) helper.getAuthentication()).getProfile();
        String token = tokens.createToken(admin, "t1", 60000);
        helper.logout();
        helper.loginWithToken(token, null);
        assertEquals("admin", helper.getLoggedInUsername());
        assertEquals(Set.of("ADMIN", "USER"), helper.getLoggedInRoles());
        assertEquals(token, helper.getLoggedInToken());
        String session = helper.getLoggedInSessionIdentifier();
        assertNotNull(session);
        // Logging in again with the same token keeps the session id even when session-1 is passed,
        // while a different token gets a new session id.
        helper.loginWithToken(token, "session-1");
        assertEquals(session, helper.getLoggedInSessionIdentifier());
        String other = tokens.createToken(admin, "t2", 60000);
        helper.loginWithToken(other, null);
        assertNotEquals(session, helper.getLoggedInSessionIdentifier());

        List<TokenMetadata> listed = tokens.listTokens("admin");
        assertEquals(2, listed.size());
        TokenMetadata t1 = listed.stream().filter(m -> m.getName().equals("t1")).findFirst().orElseThrow();
        assertEquals("admin", t1.getUserLogin());
        // Expiration time minus creation time equals the 60000 ms lifetime given to createToken.
        assertEquals(60000, t1.getExpirationTime() - t1.getCreationTime());
        // The unfiltered list holds at least admin's two tokens.
        assertTrue(tokens.listTokens().size() >= 2);
        assertTrue(tokens.listTokens("nobody").isEmpty());

        // Four tokens are refused: one expired through expireToken, one invalidated, one created
        // with a lifetime of 0, and one never issued; after this, no token is listed for admin.
        tokens.expireToken(token);
        tokens.invalidateToken(other);
        String expired = tokens.createToken(admin, "t3", 0);
        for (String refused : new String[] {token, other, expired, "unknown"}) {
            assertFalse(tokens.isExistingToken(refused));
            assertThrows(AuthenticationException.class, () -> helper.loginWithToken(refused, null));
        }
        assertTrue(tokens.listTokens("admin").isEmpty());
    }

    @Test
    void systemLoginReloginAndStreamAuthentication() throws Exception {
        helper.login("admin", "admin");
        Authentication admin = helper.getAuthentication();
        // loginAsSystem returns the authentication it replaced, here admin's, so relogin can
        // restore it; the system user's token is the system token, which TokenService knows.
        assertSame(admin, helper.loginAsSystem());
        assertEquals("system", helper.getLoggedInUsername());
        assertEquals(helper.getSystemToken(), helper.getLoggedInToken());
        assertTrue(tokens.isExistingToken(helper.getSystemToken()));
        helper.relogin(admin);
        assertEquals("admin", helper.getLoggedInUsername());
        helper.logout();
        // With nobody logged in, loginAsSystem returns the authentication now in place, the system
        // one.
        Authentication system = helper.loginAsSystem();
        assertSame(helper.getAuthentication(), system);
        assertEquals("system", helper.getLoggedInUsername());

        String[] auth = new String[1];
        // The proxy records the first argument of whatever StreamingService method
        // authenticateAsSystem calls; it must be Bearer followed by the system token.
        StreamingService stream = (StreamingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {StreamingService.class}, (proxy, method, args) -> auth[0] = (String) args[0]);
        helper.authenticateAsSystem(stream);
        assertEquals("Bearer " + helper.getSystemToken(), auth[0]);
    }
}
