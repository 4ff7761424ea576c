package com.telnoria.common.servlets;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The base of the application's servlets: GET and POST go to execute, and init sets the
 * application constants through initConstants.
 */
public abstract class BaseServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /**
     * The message bundle of the pages and of getMessage.
     */
    protected static final String MY_BUNDLE = "com.telnoria.common.servlets.Messages";

    @Override
    public void init() throws ServletException {
        initConstants();
    }

    /**
     * Puts the application constants into the servlet context.
     */
    protected void initConstants() {
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        execute(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        execute(request, response);
    }

    protected abstract void execute(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

    protected void setContextAttribute(String name, Object value) {
        getServletContext().setAttribute(name, value);
    }

    protected String getContextParm(String name) {
        return getServletContext().getInitParameter(name);
    }

    /**
     * The message of the key in MY_BUNDLE, or the key when the bundle has none.
     */
    protected String getMessage(String key) {
        try {
            return ResourceBundle.getBundle(MY_BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    /**
     * The request URI within the application, without the context path.
     */
    protected String getUri(HttpServletRequest request) {
        return request.getRequestURI().substring(request.getContextPath().length());
    }

    protected boolean isAjax(HttpServletRequest request) {
        return "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
    }

    /**
     * Answers {"error":..,"code":..,"message":"..","data":..}; data is JSON text, or null when
     * empty.
     */
    protected void sendJSON(HttpServletResponse response, String data, int status, int code, String message, boolean error) throws IOException {
        response.setStatus(status);
        response.setContentType("application/json");
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write("{\"error\":" + error + ",\"code\":" + code + ",\"message\":" + quote(message)
                + ",\"data\":" + (data == null || data.isEmpty() ? "null" : data) + "}");
    }

    private static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < ' ') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    protected void forward(HttpServletRequest request, HttpServletResponse response, String uri) throws ServletException, IOException {
        request.getRequestDispatcher(uri).forward(request, response);
    }

    /**
     * Redirects to a path within the application.
     */
    protected void redirect(HttpServletRequest request, HttpServletResponse response, String uri) throws IOException {
        response.sendRedirect(request.getContextPath() + uri);
    }
}
