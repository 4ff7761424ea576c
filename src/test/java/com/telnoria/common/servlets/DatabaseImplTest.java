package com.telnoria.common.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnoria.common.H2;
import com.telnoria.common.master.RoleDB;
import com.telnoria.common.web.SessionManager;
import com.telnoria.common.web.UriHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DatabaseImpl in a servlet container, subclassed as a web application would: users named in an
 * X-User header are signed in, and only asmith may see /roles.
 */
public class DatabaseImplTest {

    static DataSource dataSource;
    private static Server server;
    private static String base;

    public static class AppServlet extends DatabaseImpl {

        private static final long serialVersionUID = 1L;

        @Override
        protected DataSource getDataSource() {
            return dataSource;
        }

        @Override
        protected SessionManager getSessionManager(final HttpServletRequest request) {
            final String user = request.getHeader("X-User");
            return new SessionManager() {
                public boolean isAuthenticated() {
                    return user != null;
                }

                public boolean isAuthorized(String uri) {
                    return "asmith".equals(user);
                }

                public boolean isVerified(String uri) {
                    return true;
                }

                public String getVerificationUri(HttpServletRequest req) {
                    return null;
                }

                public void setBookmark(String uri) {
                    request.getSession().setAttribute("bookmark", uri);
                }
            };
        }

        @Override
        protected UriHandler getUriHandler(String uri) {
            if (!uri.equals("/roles") && !uri.equals("/roles/add")) {
                return null;
            }
            return new UriHandler() {
                public boolean isAuthenticationRequired() {
                    return true;
                }

                public String getHandlerController() {
                    return RolesController.class.getName();
                }

                public String getHandlerMethod() {
                    return uri.equals("/roles") ? "list" : "add";
                }

                public String getAuthUriPath() {
                    return "/login";
                }
            };
        }
    }

    public static class RolesController {

        private final ServletContext context;

        public RolesController(ServletContext context, DataSource dataSource) {
            this.context = context;
        }

        private void list(HttpServletRequest request, HttpServletResponse response, Connection conn) throws SQLException, IOException {
            response.getWriter().write(RoleDB.findAll(conn).getData().getRowCount() + " roles on "
                    + context.getAttribute("APPLICATION_DATABASE") + ", dates as " + context.getAttribute("DATE_FORMAT"));
        }

        private void add(HttpServletRequest request, HttpServletResponse response, Connection conn) throws SQLException {
            try (PreparedStatement ps = conn.prepareStatement("INSERT INTO master.rolenames VALUES (?, ?)")) {
                for (String role : request.getParameterValues("role")) {
                    ps.setString(1, role);
                    ps.setString(2, role);
                    ps.executeUpdate();
                }
            }
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        // Closed as Oracle's driver closes them: work still pending is committed.
        final DataSource h2 = H2.dataSource();
        dataSource = (DataSource) Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class<?>[] {DataSource.class}, (ds, m, args) -> {
            Object result = m.invoke(h2, args);
            if (!(result instanceof Connection)) {
                return result;
            }
            final Connection conn = (Connection) result;
            return Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class}, (c, n, a) -> {
                if (n.getName().equals("close") && !conn.isClosed() && !conn.getAutoCommit()) {
                    conn.commit();
                }
                return n.invoke(conn, a);
            });
        });
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/app");
        ServletHolder holder = new ServletHolder(AppServlet.class);
        holder.setInitOrder(1);
        context.addServlet(holder, "/*");
        server.setHandler(context);
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/app";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static HttpURLConnection get(String uri, String user, boolean ajax) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(base + uri).openConnection();
        http.setInstanceFollowRedirects(false);
        if (user != null) {
            http.setRequestProperty("X-User", user);
        }
        if (ajax) {
            http.setRequestProperty("X-Requested-With", "XMLHttpRequest");
        }
        return http;
    }

    private static String body(HttpURLConnection http) throws IOException {
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anAuthorisedRequestReachesItsController() throws Exception {
        HttpURLConnection http = get("/roles", "asmith", false);
        assertEquals(200, http.getResponseCode());
        assertEquals("3 roles on OTHER, dates as MM/dd/yyyy", body(http));
    }

    @Test
    public void ajaxFailuresAnswerWithTheirCodes() throws Exception {
        String unknown = body(get("/nowhere", "asmith", true));
        assertTrue(unknown, unknown.startsWith("{\"error\":true,\"code\":15,\"message\":\"The page you asked for does not exist.\""));
        String noSession = body(get("/roles", null, true));
        assertTrue(noSession, noSession.startsWith("{\"error\":true,\"code\":17,"));
        String unauthorized = body(get("/roles", "bjones", true));
        assertTrue(unauthorized, unauthorized.startsWith("{\"error\":true,\"code\":16,"));
    }

    @Test
    public void aControllerFailingWithAnSqlErrorHasItsWorkRolledBack() throws Exception {
        assertEquals(500, get("/roles/add?role=auditor&role=admin", "asmith", false).getResponseCode());
        try (Connection conn = dataSource.getConnection()) {
            assertFalse(RoleDB.exists(conn, "auditor"));
        }
    }

    @Test
    public void anUnauthenticatedPageRequestIsSentToSignIn() throws Exception {
        HttpURLConnection http = get("/roles?x=1", null, false);
        assertEquals(302, http.getResponseCode());
        assertTrue(http.getHeaderField("Location"), http.getHeaderField("Location").endsWith("/app/login"));
    }
}
