/*
 * Assembles a SELECT statement from six separately filled clauses and runs it over a JDBC
 * connection. It also collects the bind values in the order their placeholders appear. Callers add
 * expressions to the public clause fields. They can attach a SortingContext, which becomes the
 * order-by clause, and a PagingContext, which wraps the text in a rownum filter. Then they call
 * getSQL, getPreparedStatement, executeQuery or executeStatement. Bind values follow the clause
 * order used by getSQL and, within a clause, the order of add calls, so placeholders and values
 * stay aligned. executeStatement keeps its statement and result set in fields until close is
 * called.
 */
package com.telnoria.common.database;

import com.telnoria.common.util.Functions;
import com.telnoria.common.web.PagingContext;
import com.telnoria.common.web.SortingContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class SQLQuery {

   private static final Logger logger = Logger.getLogger(SQLQuery.class);

   /**
    * Public so callers can call add on them directly. getSQL always writes the select and from
    * clauses, even when they are empty. The other clauses appear only when they hold at least one
    * expression.
    */
   public Clause sel;
   public Clause frm;

   public Clause whr;

   public Clause grp;

   public Clause hav;

   public Clause ord;

   /**
    * Null until setRowLimits receives a non-null PagingContext. Once set, getSQL wraps the query
    * and getParamValues appends the limiter's two values last.
    */
   private RowLimiter limiter;

   /**
    * Each label is padded to nine characters so the clause bodies line up in logged SQL.
    */
   final private static String lSelect = "  select ";
   final private static String lFrom   = "    from ";
   final private static String lWhere  = "   where ";
   final private static String lGroup  = "group by ";
   final private static String lHaving = "  having ";
   final private static String lOrder  = "order by ";

   /**
    * Both contexts are kept only to be passed to GenericData in executeQuery.
    */
   private PagingContext paging;
   private SortingContext sorting;

   /**
    * Owned by this object between executeStatement and close. The caller reads rows from the
    * returned set and must call close afterwards.
    */
   private ResultSet resultSet;
   private PreparedStatement statement;

   private enum ClauseType {
      SELECT, FROM, WHERE, GROUPBY, HAVING, ORDERBY
   }

   public SQLQuery() {
       this.sel = new Clause (ClauseType.SELECT);
       this.frm = new Clause (ClauseType.FROM);
       this.whr = new Clause (ClauseType.WHERE);
       this.grp = new Clause (ClauseType.GROUPBY);
       this.hav = new Clause (ClauseType.HAVING);
       this.ord = new Clause (ClauseType.ORDERBY);
   }

   /**
    * setSorting turns a null context into one with column "1" and order "asc", so even a null
    * argument normally yields an order-by clause.
    */
   public SQLQuery (SortingContext sorting) {
       this();
       setSorting(sorting);
   }

   public SQLQuery (PagingContext paging) {
       this();
       setRowLimits (paging);
   }

   /**
    * Paging is applied first. Sorting then falls back to defaultColumn ascending when the context
    * is null or has no column.
    */
   public SQLQuery (SortingContext sorting, PagingContext paging, String defaultColumn) {
       this(paging);
       setSorting(sorting, defaultColumn, "asc");
    }

   public SQLQuery (SortingContext sorting, PagingContext paging, String defaultColumn, String defaultOrder) {
       this(paging);
       setSorting(sorting, defaultColumn, defaultOrder);
    }

   public SQLQuery (SortingContext sorting, String defaultColumn) {
       this();
       setSorting(sorting, defaultColumn, "asc");
    }

   public SQLQuery (SortingContext sorting, String defaultColumn, String defaultOrder) {
       this();
       setSorting(sorting, defaultColumn, defaultOrder);
    }

   /**
    * With a null sorting context, the query still gets the default column "1" ascending. The
    * paging wrapper is added only when paging is non-null.
    */
   public SQLQuery (SortingContext sorting, PagingContext paging) {
         this(sorting);
         setRowLimits(paging);
   }

   /**
    * Clause bodies come from Clause.toString, and each part ends with a newline. With paging, the
    * whole text, trailing newline included, replaces INNER_QUERY in the rownum wrapper.
    */
   public String getSQL() {
      StringBuffer sb = new StringBuffer();

      // Required parts:
      sb.append(lSelect).append(sel).append("\n");
      sb.append(lFrom).append(frm).append("\n");

      // Optional parts:
      if (!whr.list.isEmpty())
         sb.append(lWhere).append(whr).append("\n");
      if (!grp.list.isEmpty())
         sb.append(lGroup).append(grp).append("\n");
      if (!hav.list.isEmpty())
         sb.append(lHaving).append(hav).append("\n");
      if (!ord.list.isEmpty())
         sb.append(lOrder).append(ord).append("\n");

      if (limiter != null) {
         return limiter.getLimitedQuery (sb.toString());
      }

      return sb.toString();
   }

   /**
    * Builds and binds a statement without running it, and the caller owns the returned statement.
    * If binding fails, the statement is closed here before the exception is rethrown.
    */
   public PreparedStatement getPreparedStatement (Connection conn)
   throws SQLException {

      String sql = getSQL();
      if (logger.isTraceEnabled())  {
         logger.trace ("SQL: " + sql + "\nParameters: " + getParamValues());
      }

      PreparedStatement stmt = conn.prepareStatement(sql);

      try {
         loadParamValues (stmt);
      }

      catch (SQLException e) {
         BaseDB.close(stmt);
         throw e;
      }

      return stmt;
   }

   /**
    * Concatenates bind values in the same clause order that getSQL writes them. The limiter's
    * upper and lower bounds come last because the wrapper's two placeholders follow the inner
    * query text.
    */
   public List<Object> getParamValues() {
      List<Object> paramValues = new ArrayList<Object>( getParamCount() );
      paramValues.addAll( sel.paramValues );
      paramValues.addAll( frm.paramValues );
      paramValues.addAll( whr.paramValues );
      paramValues.addAll( grp.paramValues );
      paramValues.addAll( hav.paramValues );
      paramValues.addAll( ord.paramValues );
      if (limiter != null) {
         paramValues.addAll( limiter.paramValues);
      }
      return paramValues;
   }

   /**
    * Counts the same sources as getParamValues, in the same order; the result only sizes that
    * list.
    */
   public int getParamCount() {
      int count = 0;
      count += sel.paramValues.size();
      count += frm.paramValues.size();
      count += whr.paramValues.size();
      count += grp.paramValues.size();
      count += hav.paramValues.size();
      count += ord.paramValues.size();
      if (limiter != null) {
         count += limiter.paramValues.size();
      }
      return count;
   }

   /**
    * A null context is ignored, which leaves any earlier limiter in place.
    */
   public void setRowLimits (PagingContext paging) {
      if (paging != null) {
         this.paging = paging;
         limiter = new RowLimiter (paging);
      }
   }

   public void setSorting (SortingContext sorting) {
      setSorting(sorting, "1", "asc");
   }

   /**
    * A null context with a non-null default column is replaced by a fresh context. A supplied
    * context has a missing column or order filled from the defaults, so the caller's object is
    * changed. The order-by clause is cleared first, so repeated calls replace the sort expression
    * rather than stack it. If getSortColumn throws, the error is logged and the query runs without
    * that sort. When sorting and defaultColumn are both null, nothing changes.
    */
   public void setSorting (SortingContext sorting, String defaultColumn, String defaultOrder) {
      if (sorting == null && defaultColumn != null) {
         sorting = new SortingContext();
         sorting.setColumn(defaultColumn);
         if (defaultOrder != null) sorting.setOrder(defaultOrder);
      }

      if (sorting != null) {
         this.sorting = sorting;
         ord.clear();
         if (sorting.getColumn() == null) {
           sorting.setColumn(defaultColumn);
         }
         if (sorting.getOrder() == null) {
            sorting.setOrder(defaultOrder);
         }
         try {
            ord.add (sorting.getSortColumn() + " " + sorting.getOrder());
         }
         catch (SQLException e) {
            logger.error("Unable to build order clause for sort column '" + sorting.getColumn() + "'", e);
         }
      }
   }

   /**
    * Binding is delegated to BaseDB.populateStatement with the full ordered value list.
    */
   public void loadParamValues (PreparedStatement stmt) throws SQLException {
      BaseDB.populateStatement(stmt, getParamValues());
   }

   /**
    * Runs the query and wraps the rows, together with the paging and sorting contexts, in a
    * GenericData. The finally block passes the result set and statement to BaseDB.close whether
    * the query succeeds or throws, so the caller gets no statement to close.
    */
   public Data executeQuery (Connection conn) throws SQLException {
      ResultSet    rs   = null;
      PreparedStatement stmt = null;

      try {
         String sql = getSQL();

         if (logger.isTraceEnabled()) {
            logger.trace ("SQL: " + sql + "\nParameters: " + getParamValues());
         }

         stmt = conn.prepareStatement(sql);

         loadParamValues (stmt);
         // t1 is taken after binding, so the logged time covers only execution, in milliseconds.
         long t1 = System.currentTimeMillis();
         rs = stmt.executeQuery();
         if (logger.isTraceEnabled()) {
            logger.trace ("Executed query: " + ( System.currentTimeMillis() - t1 ));
         }

         return new GenericData(rs, paging, sorting);
      }

      finally {
         if (logger.isTraceEnabled()) {
            logger.trace ("Query complete");
         }
         BaseDB.close(rs, stmt);
      }
   }

   /**
    * Unlike executeQuery, this leaves the statement and result set open and stored in fields. The
    * caller iterates the returned set and must call close, as ProductDB does in finally blocks.
    * The statement is stored before binding, so close still releases it if loadParamValues throws.
    * The timer starts before getSQL, so the logged time includes preparing and binding.
    */
   public ResultSet executeStatement (Connection conn) throws SQLException {
      String sql;
      long begin = System.currentTimeMillis();
      sql = getSQL();

      if (logger.isTraceEnabled()) {
         logger.trace("SQL: " + sql + "\nParameters: " + getParamValues());
      }

      statement = conn.prepareStatement(sql);

      loadParamValues (statement);

      resultSet = statement.executeQuery();

      if (logger.isTraceEnabled()) {
         long duration = System.currentTimeMillis() - begin;
         // Durations of a second or more are formatted by Functions.formatTime; shorter ones are
         // logged as raw milliseconds.
         if (duration >= 1000) {
            logger.trace("Query executed: " + Functions.formatTime(duration));
         } else {
            logger.trace("Query executed: " + duration + " milliseconds");
         }
      }

      return resultSet;
   }

   /**
    * Releases the statement and result set that executeStatement left open.
    */
   public void close()
   {
      BaseDB.close(resultSet, statement);
   }

   @Override
   public String toString() {
      return new StringBuffer()
       .append( getClass().getName() )
       .append( "[ " )
       .append( getSQL() )
       .append( " ]" )
     .toString();
   }

   public PreparedStatement getStatement() {
     return this.statement;
   }

   public ResultSet getResultSet() {
     return this.resultSet;
   }

   /**
    * Holds one clause as a list of expression strings plus the bind values those expressions use,
    * in add order. toString joins the strings with the separator for the clause's type.
    */
   public class Clause {

      private ClauseType type;
      List<String> list;
      List<Object> paramValues;

      Clause (ClauseType type) {
         this.type = type;
         list = new ArrayList<String>();
         paramValues = new ArrayList<Object>();
      }

      /**
       * Removes a leading or trailing comma with its whitespace, so fragments such as "a, b," can
       * be passed. It then requires the count of '?' characters to equal the number of params, and
       * throws SQLException otherwise. For example, whr.add("p.product = ?", null) finds one
       * placeholder and one param, then drops both the expression and its value, so a missing
       * filter vanishes from the where clause. In the select clause the expression is kept. With
       * two or more params, a null among them is still added and bound.
       */
      public void add (String expression, Object... params) throws SQLException {
         if (expression == null) return;

         expression = expression.replaceAll("\\s*,\\s*$", "");  // Remove trailing commas.
         expression = expression.replaceAll("^\\s*,\\s*", "");  // Remove leading commas.

         int c = Functions.countOccurrences(expression, '?');

         if (c != params.length) {
            throw new SQLException("Mismatch between number of parameters in 'expression' and " +
                  "number of params supplied.");
         }

         if (params.length == 0) {
            list.add(expression);
         } else {
           if (params.length == 1 && (params[0] == null || SQLParam.excludeNull(params[0])) && type != ClauseType.SELECT) {
              // A single null or excluded parameter drops the expression, except in the 'select' clause.
           }
            else {

              // Note that 'list' is a list of expressions, not a list of clauses.
              // Each "call" to add() results in one additional element in 'list'.
              // A clause is eventually created by joining the elements of 'list'.
              // In that context, the expression below should make sense.
              list.add (expression);

          // Values are stored only when their expression is stored, which keeps list and
          // paramValues aligned.
          paramValues.addAll (Arrays.asList (params));
           }
         }
      }

      public void add (SQLQuery subquery) {
         add (subquery, "");
      }

      /**
       * Inlines the subquery's current SQL in parentheses followed by the alias, and copies its
       * bind values here. Later changes to the subquery are therefore not reflected, and its
       * paging wrapper, if any, is included.
       */
      public void add (SQLQuery subquery, String alias) {
         if (subquery == null) return;
         list.add("(" + subquery.getSQL() + ") " + alias + " ");
         paramValues.addAll(subquery.getParamValues());
      }

      /**
       * When expr is false, nothing is added and the placeholder check does not run.
       */
      public void addIf (boolean expr, String myset, Object... params) throws SQLException {
        if (expr) {
          add (myset, params);
        }
      }

      public void clear() {
         list.clear();
         paramValues.clear();
      }

      @Override
      public String toString() {
         // Where and having entries are joined with "and", each on its own line. Select, from,
         // group by and order by entries are comma-separated, which is why several frm.add calls
         // form a comma join.
         String separator = (type == ClauseType.WHERE || type == ClauseType.HAVING) ? "\n     and " : ", ";
         return Functions.join(list, separator);
      }
   }

   /**
    * Wraps the query in the Oracle rownum pattern. The inner rows are numbered, those with rownum
    * below the upper bound are kept, and then those with rnum at or above the first bound. The
    * inner query's order by is applied before numbering, so pages follow the sort.
    */
   private class RowLimiter {

      private final String wrapperSQL = "select * "
              + "from (select required_rows.*, rownum rnum "
               + "from (INNER_QUERY) required_rows "
                + "where rownum < ?) "
                   + "where rnum >= ? ";

      List<Integer> paramValues;

      /**
       * Example: first 11 and max 10 give bounds 21 and 11, keeping numbered rows 11 to 20. A max
       * of Integer.MAX_VALUE is used unchanged, which avoids int overflow and leaves no upper
       * limit.
       */
      RowLimiter (PagingContext l) {
         this.paramValues = new ArrayList<Integer>(2);
         int top = l.getMax();
         if (l.getMax() != Integer.MAX_VALUE) top += l.getFirst();
         this.paramValues.add (top);
         this.paramValues.add (l.getFirst());
      }

      public String getLimitedQuery (String innerQuery) {
         return wrapperSQL.replace("INNER_QUERY", innerQuery);
      }

   }
}
