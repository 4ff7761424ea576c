package com.telnoria.common.servlets;

import com.telnoria.common.database.DBUtil;
import com.telnoria.common.util.Functions;
import com.telnoria.common.web.SessionManager;
import com.telnoria.common.web.UriHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

/**
 * This class implements connection request processing - getting connections from the datasource and closing them for each request.
 * It also determines the database being accessed and stores application wide attributes.
 */
public abstract class DatabaseImpl 
    extends BaseServlet 
{
    /**
     * Log4j logger shared by every servlet built on this class.
     */
    private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger( DatabaseImpl.class );

    /**
     * Get a connection object.
     * @return a Connection object, or null if no data source is available.
     * @throws SQLException if connecting to the data source fails.
     */
    protected Connection getConnection()
        throws SQLException
    {
        // Returns null rather than throwing when getDataSource() gives no data source; callers
        // must check for null.
        Connection conn = null;
        DataSource ds = getDataSource();
        if ( ds != null )
        {
            // Every connection handed out runs with auto-commit off, so controller methods must
            // commit their own work. execute only rolls back when it catches a SQLException.
            conn = ds.getConnection();
            if ( conn != null )
                conn.setAutoCommit( false );
        }
        return conn;
    }

    /**
     * Get a connection and pass it to initConstants( Connection conn ).
     */
    protected void initConstants()
    {
        Connection conn = null;

        try
        {
            // Errors are logged, never thrown, so servlet start-up continues even when the
            // database cannot be reached. The connection is closed in finally whether or not
            // detection succeeded.
            conn = getConnection();

            initConstants( conn );
        }
        catch ( Throwable t )
        {
            logger.error( "Error while trying to determine database: " + t.getMessage(), t );
        }
        finally
        {
            if ( conn != null )
                try
                {
                    conn.close();
                }
                catch ( SQLException e )
                {
                    logger.error( "Exception closing connection: " + e.getMessage(), e );
                }
        }
    }

    /**
     * Initialize application properties. Determine the database being accessed based on meta data from the database. 
     * Set and save application wide attributes in the servlet context.
     * @param conn A connection.
     */
    protected void initConstants( Connection conn )
    {
        try
        {
            logger.info( "Attempting to determine database from datasource." );
            // Database detection runs first in the same try block. If it throws, none of the date,
            // tag or bundle attributes below are set in the servlet context.
            DBUtil.Database db = DBUtil.getDatabase( conn );
            setContextAttribute( "APPLICATION_DATABASE", db );
            logger.info( "Application configured for database " + db );
            
            // Set common date and time formats
            getServletContext().setAttribute( "DATE_FORMAT", Functions.DateTimeFormat.dateDay.format  );
            getServletContext().setAttribute( "DATE_JQCAL_FORMAT", Functions.DateTimeFormat.dateDay.jqFormat  );
            getServletContext().setAttribute( "DATE_JSCAL_FORMAT", Functions.DateTimeFormat.dateDay.jsFormat  );
            getServletContext().setAttribute( "DATE_DISPLAY_FORMAT", Functions.DateTimeFormat.dateDay.displayFormat  );
            getServletContext().setAttribute( "TIMESTAMP_FORMAT", Functions.DateTimeFormat.timestampMinute.format  );
            getServletContext().setAttribute( "TIMESTAMP_JQCAL_FORMAT", Functions.DateTimeFormat.timestampMinute.jqFormat  );
            getServletContext().setAttribute( "TIMESTAMP_JSCAL_FORMAT", Functions.DateTimeFormat.timestampMinute.jsFormat  );
            getServletContext().setAttribute( "TIMESTAMP_DISPLAY_FORMAT", Functions.DateTimeFormat.timestampMinute.displayFormat  );
            getServletContext().setAttribute( "TIMESTAMP_EXTENDED_DISPLAY_FORMAT", Functions.DateTimeFormat.timestampSecond.displayFormat  );
            getServletContext().setAttribute( "TIMESTAMP_DISPLAY_FORMAT_TZ", Functions.DateTimeFormat.timestampMinute.displayFormatTz  );
            
            // These are standard request attribute tags for returning data and controlling flow from a servlet to a jsp page.
            getServletContext().setAttribute( "CONFIRMATION_TAG", "confirmation" );
            // These tag values are the request attribute names that servlets and JSP pages share,
            // so a value changed here must also change on both sides.
            getServletContext().setAttribute( "ERROR_TAG", "serviceError" );
            getServletContext().setAttribute( "ERRORS_TAG", "serviceErrors" );
            // Matches the "Global_Error" key put into the errors map by execute, so pages can read
            // the global message through this attribute.
            getServletContext().setAttribute( "GLOBAL_ERROR_KEY", "Global_Error" );

            // Set the internationalization support
            getServletContext().setAttribute( "MY_BUNDLE", MY_BUNDLE );  
        }
        catch ( Throwable t )
        {
            logger.error( "Error while trying to determine database: " + t.getMessage(), t );
        }
    }

    /**
     * Get a connection and process the request.
     */
    @Override
    protected void execute( HttpServletRequest request, HttpServletResponse response )
        throws ServletException,
            IOException
    {
        Connection conn = null;

        try
        {
            // Try to optimistically get a connection. If one is supplied, execute the servlet.
            // Otherwise, print a failure message and move on.
            conn = getConnection();
            if ( conn != null )
            {
                execute( request, response, conn );
            }
            else
            {
                // Pretend we handled this, but respond with a database unavailable message
                if ( isAjax( request ) )
                {
                    // AJAX failures keep HTTP status 200 and carry the error in the JSON body.
                    // Each failure path uses its own code: 10 for no database, 15 for unknown URI,
                    // 16 for not authorized, 17 for no session.
                    sendJSON( response, "", 200, 10, getMessage( "error.database.unavailable" ), true );
                }
                else
                {
                    Map<String, String> errors = new HashMap<String, String>();
                    // The key must match the GLOBAL_ERROR_KEY context attribute that pages use to
                    // find the global message.
                    errors.put( "Global_Error", getMessage( "error.database.unavailable" ) );
                    request.setAttribute( "errors", errors );
                    forward( request, response, getContextParm( "errorUri" ) );
                }
            }
        }
        catch ( SQLException se )
        {
            logger.error( se.getMessage(), se );
            if ( conn != null )
                try
                {
                    // The rollback discards uncommitted work, since auto-commit is off. A failed
                    // rollback is only logged, so the original SQLException is still the one
                    // rethrown.
                    conn.rollback();
                }
                catch ( SQLException e )
                {
                    logger.error( "Exception rolling back connection for request " + request.getRequestURI() + ": " + e.getMessage(), e );
                }
            throw new ServletException( se.getMessage(), se );
        }
        finally
        {
            if ( conn != null )
                try
                {
                    // Runs on every path, including after a rollback or a forward.
                    conn.close();
                }
                catch ( SQLException e )
                {
                    logger.error( "Exception closing connection for request " + request.getRequestURI() + ": " + e.getMessage(), e );
                }
        }
    }

    /**
     * Process an HTTP request. This function sets up for security and calls processUri to actually execute the desired method.
     * @param request the HttpServletRequest object.
     * @param response the HttpServletResponse object.
     * @param conn a Connection object.
     * @throws ServletException if an error is encountered during processing.
     * @throws IOException if an I/O related error is encountered.
     * @throws SQLException if a database error is encountered.
     */
    protected void execute( HttpServletRequest request, HttpServletResponse response, Connection conn )
        throws IOException,
            ServletException,
            SQLException
    {
        try
        {
            String uri = getUri( request );
            // A null handler means no mapping exists for this URI. The request is answered with an
            // error instead of being dispatched.
            UriHandler handler = getUriHandler( uri );
            if ( logger.isDebugEnabled() )
                logger.debug( "Processing URI with handler " + handler );
            if ( handler == null )
            {
                // This URI does not have a handler, so signal an error.
                if ( isAjax( request ) )
                {
                    sendJSON( response, "", 200, 15, getMessage( "error.invalid.uri" ), true );
                }
                else
                {
                    Map<String, String> errors = new HashMap<String, String>();
                    errors.put( "Global_Error", getMessage( "error.invalid.uri" ) );
                    request.setAttribute( "errors", errors );
                    forward( request, response, getContextParm( "errorUri" ) );
                }
            }
            else if ( handler.isAuthenticationRequired() )
            {
                SessionManager sessionManager = getSessionManager( request );
                // A request needs both an authenticated session and authorization for the URI
                // before verification is even checked.
                if ( sessionManager.isAuthenticated() )
                {
                    uri = getUri( request ); 
                    if ( ! sessionManager.isAuthorized( uri ) )
                    {
                        if (isAjax( request ) )
                        {
                            sendJSON( response, "", 200, 16, getMessage( "error.unauthorized" ), true );
                        }
                        else
                        {
                            Map<String, String> errors = new HashMap<String, String>();
                            errors.put( "Global_Error", getMessage( "error.unauthorized" ) );
                            request.setAttribute( "errors", errors );
                            request.setAttribute( "error.type", "auth" );
                            forward( request, response, getContextParm( "errorUri" ) );
                        }
                    }
                    else
                    {
                        // The request is attached to a valid authenticated session and the user is authorized
                        // for the requested URI. 
                        if ( sessionManager.isVerified( uri ) )
                            processUri( handler.getHandlerController(), handler.getHandlerMethod(), request, response, conn );
                        else
                        {
                            // Make sure that we have a verification URI
                            String verifyUri = sessionManager.getVerificationUri( request );
                            if ( Functions.empty( verifyUri ) )
                            {
                                // Without a verification URI the request is treated as unauthorized
                                // and the user is informed to log in.
                                Map<String, String> errors = new HashMap<String, String>();
                                errors.put( "Global_Error", getMessage( "error.unauthorized" ) );
                                request.setAttribute( "errors", errors );
                                request.setAttribute( "error.type", "auth" );
                                forward( request, response, getContextParm( "errorUri" ) );
                            }
                            else
                            {
                                // Before sending the user through the verification sequence, we remember what the 
                                // last uri was so that after verification is successful we can redirect to that URI
                                String uriString = request.getRequestURI();
                                // getRequestURI excludes the query string, so it is added back.
                                // For example, /app/orders with query id=5 is bookmarked as
                                // "/app/orders?id=5".
                                if ( ! Functions.empty( request.getQueryString() ) )
                                    uriString += "?" + request.getQueryString();
                                if ( logger.isDebugEnabled() )
                                    logger.debug( "Bookmarking uri and executing authentication sequence. Bookmark: " + uriString );
                                sessionManager.setBookmark( uriString );
                                redirect( request, response, verifyUri );
                            }
                        }
                    }
                }
                else
                {
                    if (isAjax( request ) )
                    {
                        sendJSON( response, "", 200, 17, getMessage( "error.filter.session.missing" ), true );
                    }
                    else
                    {
                        // Before sending the user through the authentication sequence, we remember what the 
                        // last uri was so that after validation is successful, the user will be redirected
                        // to that uri.
                        String uriString = request.getRequestURI();
                        if ( ! Functions.empty( request.getQueryString() ) )
                            uriString += "?" + request.getQueryString();
                        if ( logger.isDebugEnabled() )
                            logger.debug( "Bookmarking uri and executing authentication sequence. Bookmark: " + uriString );
                        sessionManager.setBookmark( uriString );
                        // A non-AJAX request without an authenticated session is redirected to the
                        // handler's own authentication path once the bookmark is saved.
                        redirect( request, response, handler.getAuthUriPath() );
                    }
                }
            }
            else
            {
                // Handlers that need no authentication skip all session checks.
                processUri( handler.getHandlerController(), handler.getHandlerMethod(), request, response, conn );
            }
        }
        catch ( SecurityException e )
        {
            // All reflection failures from processUri leave as ServletException, with the original
            // exception kept as the cause.
            throw new ServletException( e.getMessage(), e );
        }
        catch ( IllegalArgumentException e )
        {
            throw new ServletException( e.getMessage(), e );
        }
        catch ( NoSuchMethodException e )
        {
            throw new ServletException( e.getMessage(), e );
        }
        catch ( IllegalAccessException e )
        {
            throw new ServletException( e.getMessage(), e );
        }
        catch ( InvocationTargetException e )
        {
            // A SQLException thrown by a controller method arrives here wrapped in
            // InvocationTargetException. It is unwrapped and rethrown so that it reaches the
            // SQLException handler in execute.
            if ( e.getCause() instanceof SQLException )
                throw (SQLException) e.getCause();
            throw new ServletException( e.getMessage(), e );
        }
        catch ( InstantiationException e )
        {
            throw new ServletException( e.getMessage(), e );
        }
        catch ( ClassNotFoundException e )
        {
            throw new ServletException( e.getMessage(), e );
        }
    }

    /**
     * Process the URI for the request. Process the request by creating an instance of the appropriate controller
     * class and invoking the appropriate method. 
     * @param className the name of the controller class.
     * @param methodName the name of the controller method.
     * @param request the HttpServletRequest object.
     * @param response the HttpServletResponse object.
     * @param conn a Connection object.
     * @throws SecurityException if the controller does not have a processing method signature.
     * @throws NoSuchMethodException if the controller does not have a processing method.
     * @throws IllegalArgumentException if invoking the controller method fails.
     * @throws IllegalAccessException if invoking the controller method fails.
     * @throws InvocationTargetException if invoking the controller method fails.
     * @throws InstantiationException if creating an instance of a controller class fails.
     * @throws ClassNotFoundException if creating an instance of a controller class fails.
     */
    protected void processUri( String className, String methodName, HttpServletRequest request, HttpServletResponse response, Connection conn )
        throws SecurityException,
            NoSuchMethodException,
            IllegalArgumentException,
            IllegalAccessException,
            InvocationTargetException,
            InstantiationException,
            ClassNotFoundException
    {
        if ( logger.isDebugEnabled() )
            logger.debug( "Processing URI: className = " + className + ", methodName = " + methodName );

        // An empty method name fails before any class is loaded or instantiated.
        if ( Functions.empty( methodName ) )
            throw new NoSuchMethodException( "No method provided" );
        
        Class<?> controller;
        Object controllerObject;
        if ( Functions.empty( className ) )
        {
            // With no class name, the method is looked up on this servlet's runtime class and
            // invoked on this same instance, so no controller object is created.
            controller = getClass();
            if ( logger.isDebugEnabled() )
                logger.debug( "No class name provided. Using this: " + controller.getName() );
            controllerObject = this;
        }
        else
        {
            controller = Class.forName( className );
            // A new controller instance is built for each request. The class must declare a
            // constructor taking exactly (ServletContext, DataSource).
            controllerObject = controller.getDeclaredConstructor( ServletContext.class, DataSource.class ).newInstance( getServletContext(), getDataSource() );
        }
            
        // Look for the method in the class and up to four of its super classes
        Method method = null;
        // depth counts the classes searched so far. With MAX_SUPER_DEPTH 5, the lookup covers the
        // class itself plus at most four superclasses, and it stops early at Object.
        int depth = 1;
        final int MAX_SUPER_DEPTH = 5;
        while ( true )
        {
            try
            {
                // The signature must be exactly (HttpServletRequest, HttpServletResponse,
                // Connection). getDeclaredMethod finds methods of any visibility but only in this
                // one class, which is why the loop climbs the superclass chain.
                method = controller.getDeclaredMethod( methodName, new Class<?>[]{ HttpServletRequest.class, HttpServletResponse.class, Connection.class } );
                break;
            }
            catch ( NoSuchMethodException e )
            {
                // The last NoSuchMethodException is rethrown once Object or the depth limit is
                // reached. For example, a method declared five levels up is never found.
                if ( controller == Object.class || depth >= MAX_SUPER_DEPTH )
                    throw e;
                if ( logger.isDebugEnabled() )
                    logger.debug( "Method " + methodName + " not found in class " + controller.getName() + ". Trying super class " + controller.getSuperclass().getName() );
                controller = controller.getSuperclass();
                depth++;
                continue;
            }
        }

        // This is needed because the method may be private or protected, and getDeclaredMethod
        // does not filter by visibility.
        method.setAccessible( true );
        method.invoke( controllerObject, new Object[]{ request, response, conn } );
    }

    /**
     * Get a data source object to use for getting database connections.
     * @return a DataSource object.
     */
    protected abstract DataSource getDataSource();

    /**
     * Obtain the session manager for the current request.
     * @param request the HttpServletRequest object.
     * @return a SessionManager object.
     */
    protected abstract SessionManager getSessionManager( HttpServletRequest request );

    /**
     * Obtain the handler for the current request that is based on the URI.
     * @param uri the URI.
     * @return a UriHandler object that contains the controller for processing the current request.
     */
    protected abstract UriHandler getUriHandler( String uri );
}
