/*
 * Answers JDBC DatabaseMetaData questions for one connection by asking the driver server through
 * the Api handle. Scalar capabilities go through doGetInteger, doGetBoolean or doGetString. Each
 * sends an ODBC-style info item number, converts the typed reply, and keeps the reply as text in a
 * per-instance cache indexed by item number. Most public methods then test a bit of that reply or
 * compare it with an enumerated value. Catalog queries (tables, columns, keys, procedures,
 * privileges, type info, indexes) fill a request object, open a fresh server cursor, run the
 * catalog call, describe its columns and hand the cursor to a new OPLResultSet; they close the
 * cursor themselves only when a server call fails. Driver identity comes from Driver statics, and
 * savepoint, named-parameter and holdability answers come from the owning OPLConnection.
 */
package openlink.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.Properties;

public class OPLDatabaseMetaData implements DatabaseMetaData
{
  /**
   * Remote call interface that every metadata request goes through: info lookups, cursor creation,
   * catalog calls and column descriptions are all dbsv_* calls on this object.
   */
  private Api server;
  /**
   * URL handed in at construction; getURL returns it unchanged without asking the server.
   */
  private String url;
  /**
   * Connection handle copied from conn.hConn in the constructor; it keys every info request, every
   * new cursor and every error that OPLMessage builds for this object.
   */
  private int hConn;
  private int hStmt;
  /**
   * Owning connection: passed to each OPLResultSet built here, returned by getConnection, and read
   * for the savepoint, named-parameter and holdability answers.
   */
  private OPLConnection conn;
  private Properties connOptions;

  /* ------------------------------------------------------------ */

  private static final int MAX_CACHED_VALUE = 180;
  /**
   * Per-instance cache of info replies stored as strings and indexed by item number. Slots run
   * from 0 to 179, so an item with a larger number, such as SQL_OJ_CAPABILITIES (65003), is
   * fetched from the server on every call. Integer replies are stored as decimal text and parsed
   * back on the next read.
   */
  private String cache_info[];

  /* ------------------------------------------------------------ */

  private static final int SQL_ACTIVE_CONNECTIONS = 0;
  /**
   * Info item numbers. Each one is ORed into the request code sent to dbsv_getdrvparameter and,
   * when it is below MAX_CACHED_VALUE, also serves as its slot in cache_info;
   * SQL_ACTIVE_CONNECTIONS, for instance, uses slot 0.
   */
  private static final int SQL_ACTIVE_STATEMENTS = 1;
  private static final int SQL_DATA_SOURCE_NAME = 2;
  private static final int SQL_DRIVER_HDBC = 3;
  private static final int SQL_DRIVER_HENV = 4;
  private static final int SQL_DRIVER_HSTMT = 5;
  private static final int SQL_DRIVER_NAME = 6;
  private static final int SQL_DRIVER_VER = 7;
  private static final int SQL_FETCH_DIRECTION = 8;
  private static final int SQL_ODBC_API_CONFORMANCE = 9;
  private static final int SQL_ODBC_VER = 10;
  private static final int SQL_ROW_UPDATES = 11;
  private static final int SQL_ODBC_SAG_CLI_CONFORMANCE = 12;
  private static final int SQL_SERVER_NAME = 13;
  private static final int SQL_SEARCH_PATTERN_ESCAPE = 14;
  private static final int SQL_ODBC_SQL_CONFORMANCE = 15;
  private static final int SQL_DATABASE_NAME = 16;
  private static final int SQL_DBMS_NAME = 17;
  private static final int SQL_DBMS_VER = 18;
  private static final int SQL_ACCESSIBLE_TABLES = 19;
  private static final int SQL_ACCESSIBLE_PROCEDURES = 20;
  private static final int SQL_PROCEDURES = 21;
  private static final int SQL_CONCAT_NULL_BEHAVIOR = 22;
  private static final int SQL_CURSOR_COMMIT_BEHAVIOR = 23;
  private static final int SQL_CURSOR_ROLLBACK_BEHAVIOR = 24;
  private static final int SQL_DATA_SOURCE_READ_ONLY = 25;
  private static final int SQL_DEFAULT_TXN_ISOLATION = 26;
  private static final int SQL_EXPRESSIONS_IN_ORDERBY = 27;
  private static final int SQL_IDENTIFIER_CASE = 28;
  private static final int SQL_IDENTIFIER_QUOTE_CHAR = 29;
  private static final int SQL_MAX_COLUMN_NAME_LEN = 30;
  private static final int SQL_MAX_CURSOR_NAME_LEN = 31;
  private static final int SQL_MAX_OWNER_NAME_LEN = 32;
  private static final int SQL_MAX_PROCEDURE_NAME_LEN = 33;
  private static final int SQL_MAX_QUALIFIER_NAME_LEN = 34;
  private static final int SQL_MAX_TABLE_NAME_LEN = 35;
  private static final int SQL_MULT_RESULT_SETS = 36;
  private static final int SQL_MULTIPLE_ACTIVE_TXN = 37;
  private static final int SQL_OUTER_JOINS = 38;
  private static final int SQL_OWNER_TERM = 39;
  private static final int SQL_PROCEDURE_TERM = 40;
  private static final int SQL_QUALIFIER_NAME_SEPARATOR = 41;
  private static final int SQL_QUALIFIER_TERM = 42;
  private static final int SQL_SCROLL_CONCURRENCY = 43;
  private static final int SQL_SCROLL_OPTIONS = 44;
  private static final int SQL_TABLE_TERM = 45;
  private static final int SQL_TXN_CAPABLE = 46;
  private static final int SQL_USER_NAME = 47;
  private static final int SQL_CONVERT_FUNCTIONS = 48;
  private static final int SQL_NUMERIC_FUNCTIONS = 49;
  /**
   * Bit flags tested against the SQL_NUMERIC_FUNCTIONS reply. Each flag is a single bit, so
   * several can be set at once: a reply of 0x21 has ABS (0x1) and CEILING (0x20) set.
   */
  private static final int SQL_FN_NUM_ABS = 0x00000001;
  private static final int SQL_FN_NUM_ACOS = 0x00000002;
  private static final int SQL_FN_NUM_ASIN = 0x00000004;
  private static final int SQL_FN_NUM_ATAN = 0x00000008;
  private static final int SQL_FN_NUM_ATAN2 = 0x00000010;
  private static final int SQL_FN_NUM_CEILING = 0x00000020;
  private static final int SQL_FN_NUM_COS = 0x00000040;
  private static final int SQL_FN_NUM_COT = 0x00000080;
  private static final int SQL_FN_NUM_EXP = 0x00000100;
  private static final int SQL_FN_NUM_FLOOR = 0x00000200;
  private static final int SQL_FN_NUM_LOG = 0x00000400;
  private static final int SQL_FN_NUM_MOD = 0x00000800;
  private static final int SQL_FN_NUM_SIGN = 0x00001000;
  private static final int SQL_FN_NUM_SIN = 0x00002000;
  private static final int SQL_FN_NUM_SQRT = 0x00004000;
  private static final int SQL_FN_NUM_TAN = 0x00008000;
  private static final int SQL_FN_NUM_PI = 0x00010000;
  private static final int SQL_FN_NUM_RAND = 0x00020000;
  private static final int SQL_FN_NUM_DEGREES = 0x00040000;
  private static final int SQL_FN_NUM_LOG10 = 0x00080000;
  private static final int SQL_FN_NUM_POWER = 0x00100000;
  private static final int SQL_FN_NUM_RADIANS = 0x00200000;
  private static final int SQL_FN_NUM_ROUND = 0x00400000;
  private static final int SQL_FN_NUM_TRUNCATE = 0x00800000;
  private static final int SQL_STRING_FUNCTIONS = 50;
  /**
   * Bits of the SQL_STRING_FUNCTIONS reply, read by getStringFunctions; LOCATE and LOCATE_2 are
   * separate bits and are reported as separate names.
   */
  private static final int SQL_FN_STR_CONCAT = 0x00000001;
  private static final int SQL_FN_STR_INSERT = 0x00000002;
  private static final int SQL_FN_STR_LEFT = 0x00000004;
  private static final int SQL_FN_STR_LTRIM = 0x00000008;
  private static final int SQL_FN_STR_LENGTH = 0x00000010;
  private static final int SQL_FN_STR_LOCATE = 0x00000020;
  private static final int SQL_FN_STR_LCASE = 0x00000040;
  private static final int SQL_FN_STR_REPEAT = 0x00000080;
  private static final int SQL_FN_STR_REPLACE = 0x00000100;
  private static final int SQL_FN_STR_RIGHT = 0x00000200;
  private static final int SQL_FN_STR_RTRIM = 0x00000400;
  private static final int SQL_FN_STR_SUBSTRING = 0x00000800;
  private static final int SQL_FN_STR_UCASE = 0x00001000;
  private static final int SQL_FN_STR_ASCII = 0x00002000;
  private static final int SQL_FN_STR_CHAR = 0x00004000;
  private static final int SQL_FN_STR_DIFFERENCE = 0x00008000;
  private static final int SQL_FN_STR_LOCATE_2 = 0x00010000;
  private static final int SQL_FN_STR_SOUNDEX = 0x00020000;
  private static final int SQL_FN_STR_SPACE = 0x00040000;
  private static final int SQL_SYSTEM_FUNCTIONS = 51;
  /**
   * Bits of the SQL_SYSTEM_FUNCTIONS reply; only these three are tested by getSystemFunctions.
   */
  private static final int SQL_FN_SYS_USERNAME = 0x00000001;
  private static final int SQL_FN_SYS_DBNAME = 0x00000002;
  private static final int SQL_FN_SYS_IFNULL = 0x00000004;
  private static final int SQL_TIMEDATE_FUNCTIONS = 52;
  /**
   * Bits of the SQL_TIMEDATE_FUNCTIONS reply, read by getTimeDateFunctions.
   */
  private static final int SQL_FN_TD_NOW = 0x00000001;
  private static final int SQL_FN_TD_CURDATE = 0x00000002;
  private static final int SQL_FN_TD_DAYOFMONTH = 0x00000004;
  private static final int SQL_FN_TD_DAYOFWEEK = 0x00000008;
  private static final int SQL_FN_TD_DAYOFYEAR = 0x00000010;
  private static final int SQL_FN_TD_MONTH = 0x00000020;
  private static final int SQL_FN_TD_QUARTER = 0x00000040;
  private static final int SQL_FN_TD_WEEK = 0x00000080;
  private static final int SQL_FN_TD_YEAR = 0x00000100;
  private static final int SQL_FN_TD_CURTIME = 0x00000200;
  private static final int SQL_FN_TD_HOUR = 0x00000400;
  private static final int SQL_FN_TD_MINUTE = 0x00000800;
  private static final int SQL_FN_TD_SECOND = 0x00001000;
  private static final int SQL_FN_TD_TIMESTAMPADD = 0x00002000;
  private static final int SQL_FN_TD_TIMESTAMPDIFF = 0x00004000;
  private static final int SQL_FN_TD_DAYNAME = 0x00008000;
  private static final int SQL_FN_TD_MONTHNAME = 0x00010000;
  /**
   * Conversion source items, one per SQL type. supportsConvert(int, int) maps a java.sql.Types
   * value to one of these items and reads back a mask of the target types it may be converted to.
   */
  private static final int SQL_CONVERT_BIGINT = 53;
  private static final int SQL_CONVERT_BINARY = 54;
  private static final int SQL_CONVERT_BIT = 55;
  private static final int SQL_CONVERT_CHAR = 56;
  private static final int SQL_CONVERT_DATE = 57;
  private static final int SQL_CONVERT_DECIMAL = 58;
  private static final int SQL_CONVERT_DOUBLE = 59;
  private static final int SQL_CONVERT_FLOAT = 60;
  private static final int SQL_CONVERT_INTEGER = 61;
  private static final int SQL_CONVERT_LONGVARCHAR = 62;
  private static final int SQL_CONVERT_NUMERIC = 63;
  private static final int SQL_CONVERT_REAL = 64;
  private static final int SQL_CONVERT_SMALLINT = 65;
  private static final int SQL_CONVERT_TIME = 66;
  private static final int SQL_CONVERT_TIMESTAMP = 67;
  private static final int SQL_CONVERT_TINYINT = 68;
  private static final int SQL_CONVERT_VARBINARY = 69;
  private static final int SQL_CONVERT_VARCHAR = 70;
  private static final int SQL_CONVERT_LONGVARBINARY = 71;
  /**
   * Target-type bits of a conversion mask: a reply of 0x108 for SQL_CONVERT_INTEGER allows
   * conversion to INTEGER (0x8) and to VARCHAR (0x100).
   */
  private static final int SQL_CVT_CHAR = 0x00000001;
  private static final int SQL_CVT_NUMERIC = 0x00000002;
  private static final int SQL_CVT_DECIMAL = 0x00000004;
  private static final int SQL_CVT_INTEGER = 0x00000008;
  private static final int SQL_CVT_SMALLINT = 0x00000010;
  private static final int SQL_CVT_FLOAT = 0x00000020;
  private static final int SQL_CVT_REAL = 0x00000040;
  private static final int SQL_CVT_DOUBLE = 0x00000080;
  private static final int SQL_CVT_VARCHAR = 0x00000100;
  private static final int SQL_CVT_LONGVARCHAR = 0x00000200;
  private static final int SQL_CVT_BINARY = 0x00000400;
  private static final int SQL_CVT_VARBINARY = 0x00000800;
  private static final int SQL_CVT_BIT = 0x00001000;
  private static final int SQL_CVT_TINYINT = 0x00002000;
  private static final int SQL_CVT_BIGINT = 0x00004000;
  private static final int SQL_CVT_DATE = 0x00008000;
  private static final int SQL_CVT_TIME = 0x00010000;
  private static final int SQL_CVT_TIMESTAMP = 0x00020000;
  private static final int SQL_CVT_LONGVARBINARY = 0x00040000;
  private static final int SQL_TXN_ISOLATION_OPTION = 72;
  private static final int SQL_ODBC_SQL_OPT_IEF = 73;
  private static final int SQL_CORRELATION_NAME = 74;
  private static final int SQL_NON_NULLABLE_COLUMNS = 75;
  private static final int SQL_DRIVER_HLIB = 76;
  private static final int SQL_DRIVER_ODBC_VER = 77;
  private static final int SQL_LOCK_TYPES = 78;
  private static final int SQL_POS_OPERATIONS = 79;
  private static final int SQL_POSITIONED_STATEMENTS = 80;
  private static final int SQL_GETDATA_EXTENSIONS = 81;
  private static final int SQL_BOOKMARK_PERSISTENCE = 82;
  private static final int SQL_STATIC_SENSITIVITY = 83;
  private static final int SQL_FILE_USAGE = 84;
  private static final int SQL_NULL_COLLATION = 85;
  private static final int SQL_ALTER_TABLE = 86;
  private static final int SQL_COLUMN_ALIAS = 87;
  private static final int SQL_GROUP_BY = 88;
  private static final int SQL_KEYWORDS = 89;
  private static final int SQL_ORDER_BY_COLUMNS_IN_SELECT = 90;
  private static final int SQL_OWNER_USAGE = 91;
  private static final int SQL_QUALIFIER_USAGE = 92;
  private static final int SQL_QUOTED_IDENTIFIER_CASE = 93;
  private static final int SQL_SPECIAL_CHARACTERS = 94;
  private static final int SQL_SUBQUERIES = 95;
  private static final int SQL_UNION = 96;
  private static final int SQL_MAX_COLUMNS_IN_GROUP_BY = 97;
  private static final int SQL_MAX_COLUMNS_IN_INDEX = 98;
  private static final int SQL_MAX_COLUMNS_IN_ORDER_BY = 99;
  private static final int SQL_MAX_COLUMNS_IN_SELECT = 100;
  private static final int SQL_MAX_COLUMNS_IN_TABLE = 101;
  private static final int SQL_MAX_INDEX_SIZE = 102;
  private static final int SQL_MAX_ROW_SIZE_INCLUDES_LONG = 103;
  private static final int SQL_MAX_ROW_SIZE = 104;
  private static final int SQL_MAX_STATEMENT_LEN = 105;
  private static final int SQL_MAX_TABLES_IN_SELECT = 106;
  private static final int SQL_MAX_USER_NAME_LEN = 107;
  private static final int SQL_MAX_CHAR_LITERAL_LEN = 108;
  private static final int SQL_TIMEDATE_ADD_INTERVALS = 109;
  private static final int SQL_TIMEDATE_DIFF_INTERVALS = 110;
  private static final int SQL_NEED_LONG_DATA_LEN = 111;
  private static final int SQL_MAX_BINARY_LITERAL_LEN = 112;
  private static final int SQL_LIKE_ESCAPE_CLAUSE = 113;
  private static final int SQL_QUALIFIER_LOCATION = 114;
  /**
   * These cursor-attribute items fall between 144 and 168, still below the 180-slot cache bound,
   * so after their first fetch they are served from cache_info like the lower items.
   */
  private static final int SQL_DYNAMIC_CURSOR_ATTRIBUTES1 = 144;
  private static final int SQL_DYNAMIC_CURSOR_ATTRIBUTES2 = 145;
  private static final int SQL_FORWARD_ONLY_CURSOR_ATTRIBUTES1 = 146;
  private static final int SQL_FORWARD_ONLY_CURSOR_ATTRIBUTES2 = 147;
  private static final int SQL_KEYSET_CURSOR_ATTRIBUTES1 = 150;
  private static final int SQL_KEYSET_CURSOR_ATTRIBUTES2 = 151;
  private static final int SQL_STATIC_CURSOR_ATTRIBUTES1 = 167;
  private static final int SQL_STATIC_CURSOR_ATTRIBUTES2 = 168;
  private static final int SQL_SQL_CONFORMANCE = 118;
  /**
   * Above the cache bound, so each call that needs this item makes a server round trip.
   */
  private static final int SQL_OJ_CAPABILITIES = 65003;
  /**
   * Reply values from here on. Some are enumerations compared with ==, others are bit flags tested
   * with &; each public method below uses one form or the other, and the choice decides which
   * replies count as true.
   */
  private static final int SQL_FILE_NOT_SUPPORTED = 0x0000;
  private static final int SQL_FILE_TABLE = 0x0001;
  private static final int SQL_FILE_CATALOG = 0x0002;
  /**
   * SQL_NC_HIGH and SQL_NC_LOW are 0 and 1, while START and END are 2 and 4. The nullsAreSorted*
   * methods compare the SQL_NULL_COLLATION reply with these by equality, so at most one of the
   * four answers true.
   */
  private static final int SQL_NC_HIGH = 0;
  private static final int SQL_NC_LOW = 1;
  private static final int SQL_NC_START = 0x0002;
  private static final int SQL_NC_END  = 0x0004;
  private static final int SQL_IC_UPPER = 1;
  private static final int SQL_IC_LOWER = 2;
  private static final int SQL_IC_SENSITIVE = 3;
  private static final int SQL_IC_MIXED = 4;
  private static final int SQL_AT_ADD_COLUMN = 0x00000001;
  private static final int SQL_AT_DROP_COLUMN = 0x00000002;
  private static final int SQL_AT_ADD_COLUMN_SINGLE = 0x00000020;
  private static final int SQL_AT_ADD_COLUMN_DEFAULT = 0x00000040;
  private static final int SQL_AT_ADD_COLUMN_COLLATION = 0x00000080;
  private static final int SQL_AT_SET_COLUMN_DEFAULT = 0x00000100;
  private static final int SQL_AT_DROP_COLUMN_DEFAULT = 0x00000200;
  private static final int SQL_AT_DROP_COLUMN_CASCADE = 0x00000400;
  private static final int SQL_AT_DROP_COLUMN_RESTRICT = 0x00000800;
  private static final int SQL_CB_NULL = 0;
  private static final int SQL_CB_NON_NULL = 1;
  private static final int SQL_CN_NONE = 0x0000;
  private static final int SQL_CN_DIFFERENT = 0x0001;
  private static final int SQL_CN_ANY = 0x0002;
  private static final int SQL_GB_NOT_SUPPORTED = 0x0000;
  private static final int SQL_GB_GROUP_BY_EQUALS_SELECT = 0x0001;
  private static final int SQL_GB_GROUP_BY_CONTAINS_SELECT = 0x0002;
  private static final int SQL_GB_NO_RELATION = 0x0003;
  private static final int SQL_NCC_NULL = 0x0000;
  private static final int SQL_NCC_NON_NULL = 0x0001;
  private static final int SQL_OSC_MINIMUM = 0x0000;
  private static final int SQL_OSC_CORE = 0x0001;
  private static final int SQL_OSC_EXTENDED = 0x0002;
  private static final int SQL_OJ_LEFT = 0x00000001;
  private static final int SQL_OJ_RIGHT = 0x00000002;
  private static final int SQL_OJ_FULL = 0x00000004;
  private static final int SQL_OJ_NESTED = 0x00000008;
  private static final int SQL_OJ_NOT_ORDERED = 0x00000010;
  private static final int SQL_OJ_INNER = 0x00000020;
  private static final int SQL_OJ_ALL_COMPARISON_OPS = 0x00000040;
  private static final int SQL_QL_START = 0x0001;
  private static final int SQL_QL_END = 0x0002;
  private static final int SQL_U_UNION = 0x00000001;
  private static final int SQL_U_UNION_ALL = 0x00000002;
  /**
   * These isolation bits are 1, 2, 4 and 8, the same numbers as the JDBC Connection.TRANSACTION_*
   * constants, which is why getDefaultTransactionIsolation can return the server's value
   * unchanged.
   */
  private static final int SQL_TXN_READ_UNCOMMITTED = 0x00000001;
  private static final int SQL_TXN_READ_COMMITTED = 0x00000002;
  private static final int SQL_TXN_REPEATABLE_READ = 0x00000004;
  private static final int SQL_TXN_SERIALIZABLE = 0x00000008;
  private static final int SQL_TXN_VERSIONING = 0x00000010;
  /**
   * Enumerated replies of SQL_TXN_CAPABLE, running from 0 to 4; they are values, not independent
   * bits.
   */
  private static final int SQL_TC_NONE = 0x0000;
  private static final int SQL_TC_DML = 0x0001;
  private static final int SQL_TC_ALL = 0x0002;
  private static final int SQL_TC_DDL_COMMIT = 0x0003;
  private static final int SQL_TC_DDL_IGNORE = 0x0004;
  private static final int SQL_OU_DML_STATEMENTS = 0x00000001;
  private static final int SQL_OU_PROCEDURE_INVOCATION = 0x00000002;
  private static final int SQL_OU_TABLE_DEFINITION = 0x00000004;
  private static final int SQL_OU_INDEX_DEFINITION = 0x00000008;
  private static final int SQL_OU_PRIVILEGE_DEFINITION = 0x00000010;
  private static final int SQL_QU_DML_STATEMENTS = 0x00000001;
  private static final int SQL_QU_PROCEDURE_INVOCATION = 0x00000002;
  private static final int SQL_QU_TABLE_DEFINITION = 0x00000004;
  private static final int SQL_QU_INDEX_DEFINITION = 0x00000008;
  private static final int SQL_QU_PRIVILEGE_DEFINITION = 0x00000010;
  private static final int SQL_PS_POSITIONED_DELETE = 0x00000001;
  private static final int SQL_PS_POSITIONED_UPDATE = 0x00000002;
  private static final int SQL_PS_SELECT_FOR_UPDATE = 0x00000004;
  private static final int SQL_SQ_COMPARISON = 0x00000001;
  private static final int SQL_SQ_EXISTS = 0x00000002;
  private static final int SQL_SQ_IN = 0x00000004;
  private static final int SQL_SQ_QUANTIFIED = 0x00000008;
  private static final int SQL_SQ_CORRELATED_SUBQUERIES = 0x00000010;
  private static final int SQL_CB_DELETE = 0x0000;
  private static final int SQL_CB_CLOSE = 0x0001;
  private static final int SQL_CB_PRESERVE = 0x0002;
  private static final int SQL_FN_CVT_CONVERT = 0x00000001;
  private static final int SQL_SC_SQL92_ENTRY = 0x0001;
  private static final int SQL_SC_FIPS127_2_TRANSITIONAL = 0x0002;
  private static final int SQL_SC_SQL92_INTERMEDIATE = 0x0004;
  private static final int SQL_SC_SQL92_FULL = 0x0008;
  private static final int SQL_SCCO_READ_ONLY = 0x00000001;
  private static final int SQL_SCCO_LOCK = 0x00000002;
  private static final int SQL_SCCO_OPT_ROWVER = 0x00000004;
  private static final int SQL_SCCO_OPT_VALUES = 0x00000008;
  private static final int SQL_SO_FORWARD_ONLY = 0x00000001;
  private static final int SQL_SO_KEYSET_DRIVEN = 0x00000002;
  private static final int SQL_SO_DYNAMIC = 0x00000004;
  private static final int SQL_SO_MIXED = 0x00000008;
  private static final int SQL_SO_STATIC = 0x00000010;
  private static final int SQL_SS_ADDITIONS = 0x00000001;
  private static final int SQL_SS_DELETIONS = 0x00000002;
  private static final int SQL_SS_UPDATES = 0x00000004;
  private static final int SQL_CA2_READ_ONLY_CONCURRENCY = 0x00000001;
  private static final int SQL_CA2_LOCK_CONCURRENCY = 0x00000002;
  private static final int SQL_CA2_OPT_ROWVER_CONCURRENCY = 0x00000004;
  private static final int SQL_CA2_OPT_VALUES_CONCURRENCY = 0x00000008;
  private static final int SQL_CA2_SENSITIVITY_ADDITIONS = 0x00000010;
  private static final int SQL_CA2_SENSITIVITY_DELETIONS = 0x00000020;
  private static final int SQL_CA2_SENSITIVITY_UPDATES = 0x00000040;

  /* ------------------------------------------------------------ */

  private boolean doGetBoolean(int what)
  throws SQLException
  {
    String result;
    Object[] re;

    // null stands for "no value yet" through both the cache lookup and the server lookup.
    result = null;

    // The bound check comes first, so items numbered 180 and above never index the array and
    // always go to the server.
    if (what < MAX_CACHED_VALUE
	&& this.cache_info[what] != null)
    {
      result = this.cache_info[what];
    }
    if (result == null)
    {
      try
      {
	// ORs the item number into a fixed request prefix that is shared with doGetString, so a
	// boolean item arrives as text or as a number and is interpreted here. A DRVException becomes
	// a SQLException built by OPLMessage with the connection handle; any other failure becomes a
	// generic SQLException with state HY000.
	re = this.server.dbsv_getdrvparameter(this.hConn, 0x21040000|what);
      }
      catch (DRVException e) { throw OPLMessage.makeException(this.server, this.hConn, 0, e); }
      catch (Exception ee) { throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000"); }
      // re[0] carries a type tag: 0x01 means re[1] is a String and 0x02 means it is an Integer,
      // which is turned into its decimal text so both forms share one cache format. Any other tag
      // leaves result null.
      switch(((Short)re[0]).shortValue())
      {
	case 0x01:
	  result = (String)re[1];
	  break;
	case 0x02:
	  result = ((Integer)re[1]).toString();
	  break;
      }
    }
    if (result == null)
    {
      // No usable reply: OPLMessage builds message 51 with the expected type named, and nothing is
      // cached, so the next call asks the server again.
      throw OPLMessage.makeExceptionV(this.server, this.hConn, 51, "'boolean'");
    }
    else
    {
      if (what < MAX_CACHED_VALUE)
      {
	// Only a usable reply reaches the cache, and it is stored before interpretation, so the raw
	// text rather than the boolean is kept.
	this.cache_info[what] = result;
      }
      // Only the first character decides. Replies such as "Y", "yes", "true", "T" and "1" read as
      // true; "N", "false" and "0" read as false.
      switch(result.charAt(0))
      {
	case 't':
	case 'T':
	case 'y':
	case 'Y':
	case '1':
	  return true;
	default:
	  return false;
      }
    }
  }

  /* ------------------------------------------------------------ */

  private int doGetInteger(int what)
  throws SQLException
  {
    int result;
    Object[] re;

    // -9999 stands for "no value" through both lookups, so a cached "-9999" does not count as a
    // hit and the server is asked again.
    result = -9999;

    if (what < MAX_CACHED_VALUE
	&& this.cache_info[what] != null)
    {
      // Cached entries are decimal text, written below by this method for the same item, and are
      // turned back into an int here.
      result = Integer.parseInt(this.cache_info[what]);
    }
    if (result == -9999)
    {
      try
      {
	// Uses a different request prefix from the boolean and string readers, with the item number
	// ORed into the low bits; SQL_UNION (96), for example, goes out as 0x22040060. Exceptions are
	// mapped as in doGetBoolean.
	re = this.server.dbsv_getdrvparameter(this.hConn, 0x22040000|what);
      }
      catch (DRVException e) { throw OPLMessage.makeException(this.server, this.hConn, 0, e); }
      catch (Exception ee) { throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000"); }
      // Tag 0x01 carries the number as text, which Integer.parseInt converts; tag 0x02 carries an
      // Integer, used directly. Any other tag leaves the -9999 marker in place and leads to the
      // exception below.
      switch(((Short)re[0]).shortValue())
      {
	case 0x01:
	  result = Integer.parseInt((String)re[1]);
	  break;
	case 0x02:
	  result = ((Integer)re[1]).intValue();
	  break;
      }
    }
    if (result == -9999)
    {
      // Message 51 with "integer" named, raised for an unknown tag or a reply equal to the marker;
      // nothing is cached in that case.
      throw OPLMessage.makeExceptionV(this.server, this.hConn, 51, "'integer'");
    }
    else
    {
      if (what < MAX_CACHED_VALUE)
      {
	// Stored as decimal text, so a reply of 7 is kept as "7" and parsed back on the next call for
	// the same item.
	this.cache_info[what] = Integer.toString(result);
      }
      return result;
    }
  }

  /* ------------------------------------------------------------ */

  private String doGetString(int what)
  throws SQLException
  {
    String result;
    Object[] re;

    result = null;

    if (what < MAX_CACHED_VALUE
	&& this.cache_info[what] != null)
    {
      // A cache hit returns the stored String itself, with no server round trip.
      result = this.cache_info[what];
    }
    if (result == null)
    {
      try
      {
	// Same request prefix as doGetBoolean; an item cached by either reader is the same raw text.
	re = this.server.dbsv_getdrvparameter(this.hConn, 0x21040000|what);
      }
      catch (DRVException e) { throw OPLMessage.makeException(this.server, this.hConn, 0, e); }
      catch (Exception ee) { throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000"); }
      // Unlike the boolean reader, an unknown type tag throws message 51 at once instead of
      // falling through to a later null check. An Integer reply comes back as decimal text, e.g. 5
      // becomes "5".
      switch(((Short)re[0]).shortValue())
      {
	case 0x01:
	  result = (String)re[1];
	  break;
	case 0x02:
	  result = ((Integer)re[1]).toString();
	  break;
	default:
	  throw OPLMessage.makeExceptionV(this.server, this.hConn, 51, "'String'");
      }
    }
    // Stored under the item number when it is below 180, so later calls on this object return the
    // same String without asking the server.
    if (what < MAX_CACHED_VALUE)
    {
      this.cache_info[what] = result;
    }
    return result;
  }

  /* ------------------------------------------------------------ */

  private int createHStmt()
  throws SQLException
  {
    int hStmt;

    // Starts at 0; if dbsv_cursor throws, the method throws too, so a caller never receives this
    // default.
    hStmt = 0;

    try
    {
      // Opens a new server cursor on this connection. The caller owns the returned handle: it
      // closes the handle with dbsv_endcursor if the catalog call fails, or passes it to an
      // OPLResultSet, which takes it over.
      hStmt = this.server.dbsv_cursor(this.hConn);
    }
    catch (DRVException e) { throw OPLMessage.makeException(this.server, this.hConn, 0, e); }
    catch (Exception ee) { throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000"); }
    return hStmt;
  }

  /* ------------------------------------------------------------ */

  private ResultSet _getTables(String qualifier, String owner, String name,
			       String type, int[] fixedcols, int ncols,
			       Coldesc[] addcols)
  throws SQLException
  {
    DDTables ddtables;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    // Starts null; both catch blocks rethrow, so the padding check below runs only after
    // describecolumns has returned.
    coldescs = null;

    // Request defaults: a null qualifier or type becomes "", while a null owner or name becomes
    // "%", so every schema and every table name match.
    ddtables = new DDTables();
    ddtables.tableQualifier = (qualifier == null ? "" : qualifier);
    ddtables.tableOwner = (owner == null ? "%" : owner);
    ddtables.tableName = (name == null ? "%" : name);

    ddtables.tableType = (type == null ? "" : type);

    // Opened before the try so both catch blocks can close it when the server call fails.
    hStmt = createHStmt();

    try
    {
      // The catalog call runs the query on the cursor; describecolumns then reads the layout of
      // its result, which the result-set metadata needs before any row is read.
      this.server.dbsv_tables(hStmt, ddtables);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      // Errors from closing the cursor are swallowed so the caller sees the original failure
      // rather than the cleanup error.
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    /* pad the missing columns with VARCHAR placeholders */
    if (coldescs.length < ncols-1)
    {
      // Padding happens only when the server returned at least two columns fewer than ncols, and
      // an ncols of -1 never pads. With ncols 6 and 3 described columns, nbsup is 3; with 5
      // described columns the check fails and nothing is added.
      int nbsup = ncols - coldescs.length;
      // A null list of extra columns is treated as empty so arraycopy below always has a source.
      if (addcols == null) addcols = new Coldesc[0];
      Coldesc[] newcoldescs = new Coldesc[nbsup+addcols.length];
      String colname;
      for (int i=0; i < nbsup; i++)
      {
	// Placeholder names count up from ncols rather than from the real column count, so with ncols
	// 6 and nbsup 3 they are COL_6, COL_7 and COL_8, each described as VARCHAR.
	colname = new StringBuffer("COL_").append(ncols+i).toString();
	newcoldescs[i] = new Coldesc(colname, java.sql.Types.VARCHAR, 128, 1);
      }
      // The caller's extra columns follow the placeholders in the combined array.
      System.arraycopy(addcols, 0, newcoldescs, nbsup, addcols.length);

      addcols = newcoldescs;
      // ncols shrinks by the padding count; with the numbers above it drops from 6 to 3, equal to
      // coldescs.length.
      ncols -= nbsup;
    }

    // The metadata object gets the described columns together with the column selection
    // (fixedcols), the column count and the extra columns; the OPLResultSet then owns hStmt.
    oplrsmd = new OPLResultSetMetaData(coldescs, fixedcols, ncols, addcols);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 0);
  }

  /* ------------------------------------------------------------ */

  private ResultSet _getForeignKeys(String pkQualifier, String pkOwner, String pkName,
				    String fkQualifier, String fkOwner, String fkName)
  throws SQLException
  {
    DDForeignKeys ddfk;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // Every null becomes "" here, never "%", for both sides. getImportedKeys passes null for the
    // primary-key side and getExportedKeys for the foreign-key side, so the side a caller does not
    // name reaches the server as three empty strings.
    ddfk = new DDForeignKeys();
    ddfk.pkTableQualifier = (pkQualifier == null ? "" : pkQualifier);
    ddfk.pkTableOwner = (pkOwner == null ? "" : pkOwner);
    ddfk.pkTableName = (pkName == null ? "" : pkName);

    ddfk.fkTableQualifier = (fkQualifier == null ? "" : fkQualifier);
    ddfk.fkTableOwner = (fkOwner == null ? "" : fkOwner);
    ddfk.fkTableName = (fkName == null ? "" : fkName);

    // Same ownership rule as elsewhere: closed below only on failure, otherwise taken over by the
    // result set.
    hStmt = createHStmt();

    try
    {
      this.server.dbsv_foreignkeys(hStmt, ddfk);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    // Plain metadata from the described columns, with no column selection and no padding.
    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 0);
  }

  /* ------------------------------------------------------------ */

  private ResultSet _getSpecialColumns(String qualifier, String owner, String name,
				       short coltype, short scope, short nullable)
  throws SQLException
  {
    DDSpecialColumns ddsc;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // Table names default to "", not "%". The column type, scope and nullable flag arrive as
    // shorts chosen by getBestRowIdentifier or getVersionColumns and are passed on unchanged.
    ddsc = new DDSpecialColumns();
    ddsc.tableQualifier = (qualifier == null ? "" : qualifier);
    ddsc.tableOwner = (owner == null ? "" : owner);
    ddsc.tableName = (name == null ? "" : name);
    ddsc.colType = coltype;
    ddsc.scope = scope;
    ddsc.nullable = nullable;

    // Cursor opened after the request is filled, so a failure in createHStmt leaves nothing to
    // close.
    hStmt = createHStmt();

    try
    {
      this.server.dbsv_specialcolumns(hStmt, ddsc);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 3);
  }

  /* ------------------------------------------------------------ */

  private boolean _checkRsConcurrency(int concurrency)
  throws SQLException
  {
    int res;

    // Mask of scroll concurrency options, fetched through the integer reader and cached in slot
    // 43.
    res = doGetInteger(SQL_SCROLL_CONCURRENCY);
    // Read-only is accepted only when the SQL_SCCO_READ_ONLY bit is set. Updatable is accepted
    // when the mask is greater than 1, that is when any lock or optimistic bit is set: 0x1 gives
    // false, while 0x2 or 0x3 give true. Any other concurrency value gives false.
    if (concurrency == ResultSet.CONCUR_READ_ONLY
	&& (res & SQL_SCCO_READ_ONLY) == SQL_SCCO_READ_ONLY)
    {
      return true;
    }
    else if (concurrency == ResultSet.CONCUR_UPDATABLE
	     && res > SQL_SCCO_READ_ONLY)
    {
      return true;
    }
    return false;
  }

  /* ------------------------------------------------------------ */

  private int _getCursorAttributes2(int type)
  throws SQLException
  {
    // A scroll-sensitive result set runs on a keyset cursor unless the caller asks for a dynamic
    // one (see OPLStatement), so its attributes are the keyset cursor's.
    switch (type)
    {
      case ResultSet.TYPE_FORWARD_ONLY:
	return doGetInteger(SQL_FORWARD_ONLY_CURSOR_ATTRIBUTES2);
      case ResultSet.TYPE_SCROLL_INSENSITIVE:
	return doGetInteger(SQL_STATIC_CURSOR_ATTRIBUTES2);
      case ResultSet.TYPE_SCROLL_SENSITIVE:
	return doGetInteger(SQL_KEYSET_CURSOR_ATTRIBUTES2);
      // Any other type yields 0, so every sensitivity bit test made on the result is false.
      default:
	return 0;
    }
  }

  /* ------------------------------------------------------------ */
  /* ------------------------------------------------------------ */
  /* ------------------------------------------------------------ */

  public OPLDatabaseMetaData(Api server, OPLConnection conn, String url, Properties connOptions)
  {
    this.url = url;
    this.server = server;
    this.conn = conn;
    // The handle is read once here, so this object keeps using the handle the connection had when
    // it was built.
    this.hConn = this.conn.hConn;
    this.connOptions = connOptions;

    /* cache for values-caching */
    this.cache_info = new String[OPLDatabaseMetaData.MAX_CACHED_VALUE];
  }

  /* ------------------------------------------------------------ */

  public boolean allProceduresAreCallable()
  throws SQLException
  {
    // Read through the boolean reader, so a reply starting with T, t, Y, y or 1 means true.
    return doGetBoolean(SQL_ACCESSIBLE_PROCEDURES);
  }

  /* ------------------------------------------------------------ */

  public boolean allTablesAreSelectable()
  throws SQLException
  {
    return doGetBoolean(SQL_ACCESSIBLE_TABLES);
  }

  /* ------------------------------------------------------------ */

  public String getURL()
  throws SQLException
  {
    // Returns the stored URL; no server call is made.
    return this.url;
  }

  /* ------------------------------------------------------------ */

  public String getUserName()
  throws SQLException
  {
    // Fetched once and then cached in slot 47, so later calls on this object return the first
    // answer.
    return doGetString(SQL_USER_NAME);
  }

  /* ------------------------------------------------------------ */

  public boolean isReadOnly()
  throws SQLException
  {
    // Boolean reply of SQL_DATA_SOURCE_READ_ONLY, interpreted by its first character.
    return doGetBoolean(SQL_DATA_SOURCE_READ_ONLY);
  }

  /* ------------------------------------------------------------ */

  public boolean nullsAreSortedHigh()
  throws SQLException
  {
    // True only for SQL_NC_HIGH (0); any other collation reply gives false.
    if (doGetInteger(SQL_NULL_COLLATION) == SQL_NC_HIGH)
      return true;
    return false;
  }

  /* ------------------------------------------------------------ */

  public boolean nullsAreSortedLow()
  throws SQLException
  {
    // True only for SQL_NC_LOW (1).
    if (doGetInteger(SQL_NULL_COLLATION) == SQL_NC_LOW)
      return true;
    return false;
  }

  /* ------------------------------------------------------------ */

  public boolean nullsAreSortedAtStart()
  throws SQLException
  {
    // True only for SQL_NC_START (2).
    if (doGetInteger(SQL_NULL_COLLATION) == SQL_NC_START)
      return true;
    return false;
  }

  /* ------------------------------------------------------------ */

  public boolean nullsAreSortedAtEnd()
  throws SQLException
  {
    // True only for SQL_NC_END (4).
    if (doGetInteger(SQL_NULL_COLLATION) == SQL_NC_END)
      return true;
    return false;
  }

  /* ------------------------------------------------------------ */

  public String getDatabaseProductName()
  throws SQLException
  {
    // Product name and version below are server strings, cached in slots 17 and 18 after the first
    // call.
    return doGetString(SQL_DBMS_NAME);
  }

  /* ------------------------------------------------------------ */

  public String getDatabaseProductVersion()
  throws SQLException
  {
    return doGetString(SQL_DBMS_VER);
  }

  /* ------------------------------------------------------------ */

  public String getDriverName()
  throws SQLException
  {
    // Driver name and version values come from Driver statics, with no server call.
    return Driver.driverName;
  }

  /* ------------------------------------------------------------ */

  public String getDriverVersion()
  throws SQLException
  {
    return Driver.versionString;
    }

  /* ------------------------------------------------------------ */

  public int getDriverMajorVersion()
  {
    return Driver.majorVersion;
  }

  /* ------------------------------------------------------------ */

  public int getDriverMinorVersion()
  {
    return Driver.minorVersion;
  }

  /* ------------------------------------------------------------ */

  public boolean usesLocalFiles()
  throws SQLException
  {
    // True only for SQL_FILE_CATALOG (2); a per-table reply (1) or SQL_FILE_NOT_SUPPORTED (0)
    // gives false.
    if (doGetInteger(SQL_FILE_USAGE) != SQL_FILE_CATALOG) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean usesLocalFilePerTable()
  throws SQLException
  {
    // True only for SQL_FILE_TABLE (1).
    if (doGetInteger(SQL_FILE_USAGE) != SQL_FILE_TABLE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsMixedCaseIdentifiers()
  throws SQLException
  {
    // True only for SQL_IC_SENSITIVE (3), which is distinct from SQL_IC_MIXED (4) tested by
    // storesMixedCaseIdentifiers, so these two never both answer true.
    if (doGetInteger(SQL_IDENTIFIER_CASE) == SQL_IC_SENSITIVE) return true;
    return false;
  }

  /* ------------------------------------------------------------ */

  public boolean storesUpperCaseIdentifiers()
  throws SQLException
  {
    // The stores* methods compare SQL_IDENTIFIER_CASE with one value each, so exactly one of the
    // four identifier-case answers is true for any reply from 1 to 4.
    if (doGetInteger(SQL_IDENTIFIER_CASE) != SQL_IC_UPPER) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean storesLowerCaseIdentifiers()
  throws SQLException
  {
    if (doGetInteger(SQL_IDENTIFIER_CASE) != SQL_IC_LOWER) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean storesMixedCaseIdentifiers()
  throws SQLException
  {
    if (doGetInteger(SQL_IDENTIFIER_CASE) != SQL_IC_MIXED) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsMixedCaseQuotedIdentifiers()
  throws SQLException
  {
    // Same four comparisons as the unquoted methods above, made against SQL_QUOTED_IDENTIFIER_CASE
    // (item 93) instead of item 28.
    if (doGetInteger(SQL_QUOTED_IDENTIFIER_CASE) != SQL_IC_SENSITIVE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean storesUpperCaseQuotedIdentifiers()
  throws SQLException
  {
    if (doGetInteger(SQL_QUOTED_IDENTIFIER_CASE) != SQL_IC_UPPER) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean storesLowerCaseQuotedIdentifiers()
  throws SQLException
  {
    if (doGetInteger(SQL_QUOTED_IDENTIFIER_CASE) != SQL_IC_LOWER) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean storesMixedCaseQuotedIdentifiers()
  throws SQLException
  {
    if (doGetInteger(SQL_QUOTED_IDENTIFIER_CASE) != SQL_IC_MIXED) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public String getIdentifierQuoteString()
    throws SQLException
  {
    String result;
    result = doGetString(SQL_IDENTIFIER_QUOTE_CHAR);
    // A null or empty reply becomes a single space, the value JDBC uses to say that identifier
    // quoting is not supported.
    if (result == null || result.equals(""))
      result = " ";
    return result;
  }

  /* ------------------------------------------------------------ */

  public String getSQLKeywords()
  throws SQLException
  {
    // Returned exactly as the server sends it; no splitting or reformatting is done.
    return doGetString(SQL_KEYWORDS);
  }

  /* ------------------------------------------------------------ */

  public String getNumericFunctions()
  throws SQLException
  {
    StringBuffer keywords = new StringBuffer();
    String result;
    int res;

    // Each bit set in the reply appends its name and a comma, in alphabetical order of the names
    // rather than bit order. A reply of 0x21 builds "ABS,CEILING,".
    res = doGetInteger(SQL_NUMERIC_FUNCTIONS);
    if ((res & SQL_FN_NUM_ABS) == SQL_FN_NUM_ABS)
    { keywords.append("ABS,"); }
    if ((res & SQL_FN_NUM_ACOS) == SQL_FN_NUM_ACOS)
    { keywords.append("ACOS,"); }
    if ((res & SQL_FN_NUM_ASIN) == SQL_FN_NUM_ASIN)
    { keywords.append("ASIN,"); }
    if ((res & SQL_FN_NUM_ATAN) == SQL_FN_NUM_ATAN)
    { keywords.append("ATAN,"); }
    if ((res & SQL_FN_NUM_ATAN2) == SQL_FN_NUM_ATAN2)
    { keywords.append("ATAN2,"); }
    if ((res & SQL_FN_NUM_CEILING) == SQL_FN_NUM_CEILING)
    { keywords.append("CEILING,"); }
    if ((res & SQL_FN_NUM_COS) == SQL_FN_NUM_COS)
    { keywords.append("COS,"); }
    if ((res & SQL_FN_NUM_COT) == SQL_FN_NUM_COT)
    { keywords.append("COT,"); }
    if ((res & SQL_FN_NUM_DEGREES) == SQL_FN_NUM_DEGREES)
    { keywords.append("DEGREES,"); }
    if ((res & SQL_FN_NUM_EXP) == SQL_FN_NUM_EXP)
    { keywords.append("EXP,"); }
    if ((res & SQL_FN_NUM_FLOOR) == SQL_FN_NUM_FLOOR)
    { keywords.append("FLOOR,"); }
    if ((res & SQL_FN_NUM_LOG) == SQL_FN_NUM_LOG)
    { keywords.append("LOG,"); }
    if ((res & SQL_FN_NUM_LOG10) == SQL_FN_NUM_LOG10)
    { keywords.append("LOG10,"); }
    if ((res & SQL_FN_NUM_MOD) == SQL_FN_NUM_MOD)
    { keywords.append("MOD,"); }
    if ((res & SQL_FN_NUM_PI) == SQL_FN_NUM_PI)
    { keywords.append("PI,"); }
    if ((res & SQL_FN_NUM_POWER) == SQL_FN_NUM_POWER)
    { keywords.append("POWER,"); }
    if ((res & SQL_FN_NUM_RADIANS) == SQL_FN_NUM_RADIANS)
    { keywords.append("RADIANS,"); }
    if ((res & SQL_FN_NUM_RAND) == SQL_FN_NUM_RAND)
    { keywords.append("RAND,"); }
    if ((res & SQL_FN_NUM_ROUND) == SQL_FN_NUM_ROUND)
    { keywords.append("ROUND,"); }
    if ((res & SQL_FN_NUM_SIGN) == SQL_FN_NUM_SIGN)
    { keywords.append("SIGN,"); }
    if ((res & SQL_FN_NUM_SIN) == SQL_FN_NUM_SIN)
    { keywords.append("SIN,"); }
    if ((res & SQL_FN_NUM_SQRT) == SQL_FN_NUM_SQRT)
    { keywords.append("SQRT,"); }
    if ((res & SQL_FN_NUM_TAN) == SQL_FN_NUM_TAN)
    { keywords.append("TAN,"); }
    if ((res & SQL_FN_NUM_TRUNCATE) == SQL_FN_NUM_TRUNCATE)
    { keywords.append("TRUNCATE,"); }

    // Drops the trailing comma, so "ABS,CEILING," becomes "ABS,CEILING"; a zero mask leaves an
    // empty buffer and the trim is skipped.
    result = keywords.toString();
    if (result.length() > 0)
      result = result.substring(0, result.length()-1);
    return result;
  }

  /* ------------------------------------------------------------ */

  public String getStringFunctions()
  throws SQLException
  {
    StringBuffer keywords = new StringBuffer();
    String result;
    int res;

    // Same build-and-trim scheme as getNumericFunctions, applied to the string-function mask.
    res = doGetInteger(SQL_STRING_FUNCTIONS);
    if ((res & SQL_FN_STR_ASCII) == SQL_FN_STR_ASCII) 
    { keywords.append("ASCII,"); }
    if ((res & SQL_FN_STR_CHAR) == SQL_FN_STR_CHAR) 
    { keywords.append("CHAR,"); }
    if ((res & SQL_FN_STR_CONCAT) == SQL_FN_STR_CONCAT) 
    { keywords.append("CONCAT,"); }
    if ((res & SQL_FN_STR_DIFFERENCE) == SQL_FN_STR_DIFFERENCE) 
    { keywords.append("DIFFERENCE,"); }
    if ((res & SQL_FN_STR_INSERT) == SQL_FN_STR_INSERT) 
    { keywords.append("INSERT,"); }
    if ((res & SQL_FN_STR_LCASE) == SQL_FN_STR_LCASE) 
    { keywords.append("LCASE,"); }
    if ((res & SQL_FN_STR_LEFT) == SQL_FN_STR_LEFT) 
    { keywords.append("LEFT,"); }
    if ((res & SQL_FN_STR_LENGTH) == SQL_FN_STR_LENGTH) 
    { keywords.append("LENGTH,"); }
    if ((res & SQL_FN_STR_LOCATE) == SQL_FN_STR_LOCATE) 
    { keywords.append("LOCATE,"); }
    // Reported under its own name, so a server with both LOCATE bits set lists "LOCATE,LOCATE_2".
    if ((res & SQL_FN_STR_LOCATE_2) == SQL_FN_STR_LOCATE_2) 
    { keywords.append("LOCATE_2,"); }
    if ((res & SQL_FN_STR_LTRIM) == SQL_FN_STR_LTRIM) 
    { keywords.append("LTRIM,"); }
    if ((res & SQL_FN_STR_REPEAT) == SQL_FN_STR_REPEAT) 
    { keywords.append("REPEAT,"); }
    if ((res & SQL_FN_STR_REPLACE) == SQL_FN_STR_REPLACE) 
    { keywords.append("REPLACE,"); }
    if ((res & SQL_FN_STR_RIGHT) == SQL_FN_STR_RIGHT) 
    { keywords.append("RIGHT,"); }
    if ((res & SQL_FN_STR_RTRIM) == SQL_FN_STR_RTRIM) 
    { keywords.append("RTRIM,"); }
    if ((res & SQL_FN_STR_SOUNDEX) == SQL_FN_STR_SOUNDEX) 
    { keywords.append("SOUNDEX,"); }
    if ((res & SQL_FN_STR_SPACE) == SQL_FN_STR_SPACE) 
    { keywords.append("SPACE,"); }
    if ((res & SQL_FN_STR_SUBSTRING) == SQL_FN_STR_SUBSTRING) 
    { keywords.append("SUBSTRING,"); }
    if ((res & SQL_FN_STR_UCASE) == SQL_FN_STR_UCASE) 
    { keywords.append("UCASE,"); }

    result = keywords.toString();
    if (result.length() > 0)
      result = result.substring(0, result.length()-1);
    return result;
  }

  /* ------------------------------------------------------------ */

  public String getSystemFunctions()
  throws SQLException
  {
    StringBuffer keywords = new StringBuffer();
    String result;
    int res;

    // Only three bits are looked at; any other bits in the reply are ignored.
    res = doGetInteger(SQL_SYSTEM_FUNCTIONS);
    if ((res & SQL_FN_SYS_DBNAME) == SQL_FN_SYS_DBNAME) 
    { keywords.append("DBNAME,"); }
    if ((res & SQL_FN_SYS_IFNULL) == SQL_FN_SYS_IFNULL) 
    { keywords.append("IFNULL,"); }
    // One bit adds two names. A reply of 0x5 gives "IFNULL,USER,USERNAME" after the trim.
    if ((res & SQL_FN_SYS_USERNAME) == SQL_FN_SYS_USERNAME) 
    { keywords.append("USER,USERNAME,"); }

    result = keywords.toString();
    if (result.length() > 0)
      result = result.substring(0, result.length()-1);
    return result;
  }

  /* ------------------------------------------------------------ */

  public String getTimeDateFunctions()
  throws SQLException
  {
    StringBuffer keywords = new StringBuffer();
    String result;
    int res;

    // A reply of 0x3 sets NOW (0x1) and CURDATE (0x2) and yields "CURDATE,NOW", since names are
    // appended alphabetically.
    res = doGetInteger(SQL_TIMEDATE_FUNCTIONS);
    if ((res & SQL_FN_TD_CURDATE) == SQL_FN_TD_CURDATE)
    { keywords.append("CURDATE,"); }
    if ((res & SQL_FN_TD_CURTIME) == SQL_FN_TD_CURTIME)
    { keywords.append("CURTIME,"); }
    if ((res & SQL_FN_TD_DAYNAME) == SQL_FN_TD_DAYNAME)
    { keywords.append("DAYNAME,"); }
    if ((res & SQL_FN_TD_DAYOFMONTH) == SQL_FN_TD_DAYOFMONTH)
    { keywords.append("DAYOFMONTH,"); }
    if ((res & SQL_FN_TD_DAYOFWEEK) == SQL_FN_TD_DAYOFWEEK)
    { keywords.append("DAYOFWEEK,"); }
    if ((res & SQL_FN_TD_DAYOFYEAR) == SQL_FN_TD_DAYOFYEAR)
    { keywords.append("DAYOFYEAR,"); }
    if ((res & SQL_FN_TD_HOUR) == SQL_FN_TD_HOUR)
    { keywords.append("HOUR,"); }
    if ((res & SQL_FN_TD_MINUTE) == SQL_FN_TD_MINUTE)
    { keywords.append("MINUTE,"); }
    if ((res & SQL_FN_TD_MONTH) == SQL_FN_TD_MONTH)
    { keywords.append("MONTH,"); }
    if ((res & SQL_FN_TD_MONTHNAME) == SQL_FN_TD_MONTHNAME)
    { keywords.append("MONTHNAME,"); }
    if ((res & SQL_FN_TD_NOW) == SQL_FN_TD_NOW)
    { keywords.append("NOW,"); }
    if ((res & SQL_FN_TD_QUARTER) == SQL_FN_TD_QUARTER)
    { keywords.append("QUARTER,"); }
    if ((res & SQL_FN_TD_SECOND) == SQL_FN_TD_SECOND)
    { keywords.append("SECOND,"); }
    if ((res & SQL_FN_TD_TIMESTAMPADD) == SQL_FN_TD_TIMESTAMPADD)
    { keywords.append("TIMESTAMPADD,"); }
    if ((res & SQL_FN_TD_TIMESTAMPDIFF) == SQL_FN_TD_TIMESTAMPDIFF)
    { keywords.append("TIMESTAMPDIFF,"); }
    if ((res & SQL_FN_TD_WEEK) == SQL_FN_TD_WEEK)
    { keywords.append("WEEK,"); }
    if ((res & SQL_FN_TD_YEAR) == SQL_FN_TD_YEAR)
    { keywords.append("YEAR,"); }

    result = keywords.toString();
    if (result.length() > 0)
      result = result.substring(0, result.length()-1);
    return result;
  }

  /* ------------------------------------------------------------ */

  public String getSearchStringEscape()
  throws SQLException
  {
    // Escape string as sent by the server, cached in slot 14.
    return doGetString(SQL_SEARCH_PATTERN_ESCAPE);
  }

  /* ------------------------------------------------------------ */

  public String getExtraNameCharacters()
  throws SQLException
  {
    // Extra identifier characters as sent by the server, cached in slot 94.
    return doGetString(SQL_SPECIAL_CHARACTERS);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsAlterTableWithAddColumn()
  throws SQLException
  {
    int res;

    // Any one of the four add-column bits is enough: a reply of 0x20 (single-column add) answers
    // true even without SQL_AT_ADD_COLUMN.
    res = doGetInteger(SQL_ALTER_TABLE);
    if ((res & SQL_AT_ADD_COLUMN) == SQL_AT_ADD_COLUMN
	|| (res & SQL_AT_ADD_COLUMN_SINGLE) == SQL_AT_ADD_COLUMN_SINGLE
	|| (res & SQL_AT_ADD_COLUMN_DEFAULT) == SQL_AT_ADD_COLUMN_DEFAULT
	|| (res & SQL_AT_ADD_COLUMN_COLLATION) == SQL_AT_ADD_COLUMN_COLLATION)
    return true;
    return false;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsAlterTableWithDropColumn()
  throws SQLException
  {
    int res;

    // Any one of the four drop bits answers true; a reply of 0x400 (drop with cascade) alone is
    // enough.
    res = doGetInteger(SQL_ALTER_TABLE);
    if ((res & SQL_AT_DROP_COLUMN) == SQL_AT_DROP_COLUMN
	|| (res & SQL_AT_DROP_COLUMN_CASCADE) == SQL_AT_DROP_COLUMN_CASCADE
	|| (res & SQL_AT_DROP_COLUMN_RESTRICT) == SQL_AT_DROP_COLUMN_RESTRICT
	|| (res & SQL_AT_DROP_COLUMN_DEFAULT) == SQL_AT_DROP_COLUMN_DEFAULT)
    return true;
    return false;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsColumnAliasing()
  throws SQLException
  {
    // Boolean reply of SQL_COLUMN_ALIAS.
    return doGetBoolean(SQL_COLUMN_ALIAS);
  }

  /* ------------------------------------------------------------ */

  public boolean nullPlusNonNullIsNull()
  throws SQLException
  {
    // True only when the concatenation reply is SQL_CB_NULL (0).
    if (doGetInteger(SQL_CONCAT_NULL_BEHAVIOR) != SQL_CB_NULL) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsConvert()
  throws SQLException
  {
    // Tests only the SQL_FN_CVT_CONVERT bit; other bits of the reply do not affect the answer.
    if ((doGetInteger(SQL_CONVERT_FUNCTIONS) & SQL_FN_CVT_CONVERT) != SQL_FN_CVT_CONVERT)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsConvert(int fromType, int toType)
  throws SQLException
  {
    int infofrom, infoto, res;

    infofrom = 0;
    infoto = 0;

    // Maps the source type to its conversion item. A type missing from this list, such as
    // Types.CLOB, returns false before any server call.
    switch (fromType)
    {
      case Types.BIT: infofrom = SQL_CONVERT_BIT; break;
      case Types.TINYINT: infofrom = SQL_CONVERT_TINYINT; break;
      case Types.SMALLINT: infofrom = SQL_CONVERT_SMALLINT; break;
      case Types.INTEGER: infofrom = SQL_CONVERT_INTEGER; break;
      case Types.BIGINT: infofrom = SQL_CONVERT_BIGINT; break;
      case Types.REAL: infofrom = SQL_CONVERT_REAL; break;
      case Types.FLOAT: infofrom = SQL_CONVERT_FLOAT; break;
      case Types.DOUBLE: infofrom = SQL_CONVERT_DOUBLE; break;
      case Types.NUMERIC: infofrom = SQL_CONVERT_NUMERIC; break;
      case Types.DECIMAL: infofrom = SQL_CONVERT_DECIMAL; break;
      case Types.CHAR: infofrom = SQL_CONVERT_CHAR; break;
      case Types.VARCHAR: infofrom = SQL_CONVERT_VARCHAR; break;
      case Types.BINARY: infofrom = SQL_CONVERT_BINARY; break;
      case Types.VARBINARY: infofrom = SQL_CONVERT_VARBINARY; break;
      case Types.LONGVARBINARY: infofrom = SQL_CONVERT_LONGVARBINARY; break;
      case Types.LONGVARCHAR: infofrom = SQL_CONVERT_LONGVARCHAR; break;
      case Types.DATE: infofrom = SQL_CONVERT_DATE; break;
      case Types.TIME: infofrom = SQL_CONVERT_TIME; break;
      case Types.TIMESTAMP: infofrom = SQL_CONVERT_TIMESTAMP; break;
      default: return false;
    }

    // The source type's mask is fetched before the target type is checked, so an unknown target
    // still costs one lookup; items 53 to 71 are cached after that.
    res = doGetInteger(infofrom);

    // Maps the target type to its bit in the mask; an unknown target returns false.
    switch (toType)
    {
      case Types.BIT: infoto = SQL_CVT_BIT; break;
      case Types.TINYINT: infoto = SQL_CVT_TINYINT; break;
      case Types.SMALLINT: infoto = SQL_CVT_SMALLINT; break;
      case Types.INTEGER: infoto = SQL_CVT_INTEGER; break;
      case Types.BIGINT: infoto = SQL_CVT_BIGINT; break;
      case Types.REAL: infoto = SQL_CVT_REAL; break;
      case Types.FLOAT: infoto = SQL_CVT_FLOAT; break;
      case Types.DOUBLE: infoto = SQL_CVT_DOUBLE; break;
      case Types.NUMERIC: infoto = SQL_CVT_NUMERIC; break;
      case Types.DECIMAL: infoto = SQL_CVT_DECIMAL; break;
      case Types.CHAR: infoto = SQL_CVT_CHAR; break;
      case Types.VARCHAR: infoto = SQL_CVT_VARCHAR; break;
      case Types.BINARY: infoto = SQL_CVT_BINARY; break;
      case Types.VARBINARY: infoto = SQL_CVT_VARBINARY; break;
      case Types.LONGVARBINARY: infoto = SQL_CVT_LONGVARBINARY; break;
      case Types.LONGVARCHAR: infoto = SQL_CVT_LONGVARCHAR; break;
      case Types.DATE: infoto = SQL_CVT_DATE; break;
      case Types.TIME: infoto = SQL_CVT_TIME; break;
      case Types.TIMESTAMP: infoto = SQL_CVT_TIMESTAMP; break;
      default: return false;
    }

    // INTEGER to VARCHAR reads item 61 and tests bit 0x100: a mask of 0x108 answers true, a mask
    // of 0x8 answers false.
    if ((res & infoto) != infoto)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsTableCorrelationNames()
  throws SQLException
  {
    // Any positive reply counts, so both SQL_CN_DIFFERENT (1) and SQL_CN_ANY (2) answer true.
    if (doGetInteger(SQL_CORRELATION_NAME) > 0) return true;
    else return false;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsDifferentTableCorrelationNames()
  throws SQLException
  {
    // True when the low bit of the reply is set, as it is for SQL_CN_DIFFERENT (1).
    if ((doGetInteger(SQL_CORRELATION_NAME) & SQL_CN_DIFFERENT) == SQL_CN_DIFFERENT) return true;
    else return false;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsExpressionsInOrderBy()
  throws SQLException
  {
    return doGetBoolean(SQL_EXPRESSIONS_IN_ORDERBY);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsOrderByUnrelated()
  throws SQLException
  {
    // Inverted: when ORDER BY columns must appear in the select list, unrelated ordering is not
    // supported.
    if (doGetBoolean(SQL_ORDER_BY_COLUMNS_IN_SELECT)) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsGroupBy()
  throws SQLException
  {
    // Any reply other than SQL_GB_NOT_SUPPORTED (0) answers true.
    if (doGetInteger(SQL_GROUP_BY) == SQL_GB_NOT_SUPPORTED) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsGroupByUnrelated()
  throws SQLException
  {
    // True only for SQL_GB_NO_RELATION (3).
    if (doGetInteger(SQL_GROUP_BY) == SQL_GB_NO_RELATION) return true;
    else return false;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsGroupByBeyondSelect()
  throws SQLException
  {
    int res;

    res = doGetInteger(SQL_GROUP_BY);
    // True for SQL_GB_NO_RELATION (3) or SQL_GB_GROUP_BY_CONTAINS_SELECT (2);
    // SQL_GB_GROUP_BY_EQUALS_SELECT (1) gives false.
    if (res == SQL_GB_NO_RELATION
	|| res == SQL_GB_GROUP_BY_CONTAINS_SELECT) return true;
    else return false;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsLikeEscapeClause()
  throws SQLException
  {
    // Boolean reply of SQL_LIKE_ESCAPE_CLAUSE.
    return doGetBoolean(SQL_LIKE_ESCAPE_CLAUSE);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsMultipleResultSets()
  throws SQLException
  {
    return doGetBoolean(SQL_MULT_RESULT_SETS);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsMultipleTransactions()
  throws SQLException
  {
    // Boolean reply of SQL_MULTIPLE_ACTIVE_TXN.
    return doGetBoolean(SQL_MULTIPLE_ACTIVE_TXN);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsNonNullableColumns()
  throws SQLException
  {
    // True only for SQL_NCC_NON_NULL (1).
    if (doGetInteger(SQL_NON_NULLABLE_COLUMNS) != SQL_NCC_NON_NULL) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsMinimumSQLGrammar()
  throws SQLException
  {
    int res;

    // True for any of the three known levels 0, 1 and 2; a reply outside that range gives false.
    res = doGetInteger(SQL_ODBC_SQL_CONFORMANCE);
    if (res != SQL_OSC_MINIMUM
	&& res != SQL_OSC_CORE
	&& res != SQL_OSC_EXTENDED) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsCoreSQLGrammar()
  throws SQLException
  {
    int res;

    // True for core (1) or extended (2).
    res = doGetInteger(SQL_ODBC_SQL_CONFORMANCE);
    if (res != SQL_OSC_CORE
	&& res != SQL_OSC_EXTENDED) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsExtendedSQLGrammar()
  throws SQLException
  {
    // True only for extended (2).
    if (doGetInteger(SQL_ODBC_SQL_CONFORMANCE) != SQL_OSC_EXTENDED) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsANSI92EntryLevelSQL()
  throws SQLException
  {
    try
    {
      // Compares the conformance reply with thresholds: ENTRY is 1, FIPS127_2_TRANSITIONAL 2,
      // INTERMEDIATE 4 and FULL 8. A reply of 2 answers true here and false for the intermediate
      // and full checks.
      if (doGetInteger(SQL_SQL_CONFORMANCE) < SQL_SC_SQL92_ENTRY)
	return false;
      return true;
    }
    catch (Exception e)
    {
      // Any failure, for example a server that cannot answer item 118, falls back to the ODBC
      // minimum-grammar check, which can itself throw.
      return supportsMinimumSQLGrammar();
    }
  }

  /* ------------------------------------------------------------ */

  public boolean supportsANSI92IntermediateSQL()
  throws SQLException
  {
    try
    {
      // A reply of at least 4 answers true; on any failure the answer is false and no fallback is
      // tried.
      if (doGetInteger(SQL_SQL_CONFORMANCE) < SQL_SC_SQL92_INTERMEDIATE)
	return false;
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /* ------------------------------------------------------------ */

  public boolean supportsANSI92FullSQL()
  throws SQLException
  {
    try
    {
      // A reply of at least 8 answers true; failures give false.
      if (doGetInteger(SQL_SQL_CONFORMANCE) < SQL_SC_SQL92_FULL)
	return false;
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /* ------------------------------------------------------------ */

  public boolean supportsIntegrityEnhancementFacility()
  throws SQLException
  {
    // Boolean reply of SQL_ODBC_SQL_OPT_IEF.
    return doGetBoolean(SQL_ODBC_SQL_OPT_IEF);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsOuterJoins()
  throws SQLException
  {
    // Boolean reply of SQL_OUTER_JOINS, independent of the capability mask used by the next two
    // methods.
    return doGetBoolean(SQL_OUTER_JOINS);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsFullOuterJoins()
  throws SQLException
  {
    // Reads item 65003, which is above the cache bound, so every call queries the server; true
    // only when the SQL_OJ_FULL bit (0x4) is set.
    if ((doGetInteger(SQL_OJ_CAPABILITIES) & SQL_OJ_FULL)
	!= SQL_OJ_FULL)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsLimitedOuterJoins()
  throws SQLException
  {
    // Any nonzero capability mask answers true; a reply of 0x1 (left joins only) is enough.
    if (doGetInteger(SQL_OJ_CAPABILITIES) == 0)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public String getSchemaTerm()
  throws SQLException
  {
    // Schema, procedure and catalog terms are server strings, cached in slots 39, 40 and 42.
    return doGetString(SQL_OWNER_TERM);
  }

  /* ------------------------------------------------------------ */

  public String getProcedureTerm()
  throws SQLException
  {
    return doGetString(SQL_PROCEDURE_TERM);
  }

  /* ------------------------------------------------------------ */

  public String getCatalogTerm()
  throws SQLException
  {
    return doGetString(SQL_QUALIFIER_TERM);
  }

  /* ------------------------------------------------------------ */

  public boolean isCatalogAtStart()
  throws SQLException
  {
    // True only for SQL_QL_START (1); SQL_QL_END (2) or any other reply gives false.
    if (doGetInteger(SQL_QUALIFIER_LOCATION) != SQL_QL_START) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public String getCatalogSeparator()
  throws SQLException
  {
    // Separator as sent by the server, cached in slot 41.
    return doGetString(SQL_QUALIFIER_NAME_SEPARATOR);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSchemasInDataManipulation()
  throws SQLException
  {
    // The five schema-usage methods each test one bit of the SQL_OWNER_USAGE mask: a reply of 0x5
    // answers true for data manipulation (0x1) and table definitions (0x4) only.
    if ((doGetInteger(SQL_OWNER_USAGE) & SQL_OU_DML_STATEMENTS)
	!= SQL_OU_DML_STATEMENTS)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSchemasInProcedureCalls()
  throws SQLException
  {
    if ((doGetInteger(SQL_OWNER_USAGE) & SQL_OU_PROCEDURE_INVOCATION)
	!= SQL_OU_PROCEDURE_INVOCATION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSchemasInTableDefinitions()
  throws SQLException
  {
    if ((doGetInteger(SQL_OWNER_USAGE) & SQL_OU_TABLE_DEFINITION)
	!= SQL_OU_TABLE_DEFINITION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSchemasInIndexDefinitions()
  throws SQLException
  {
    if ((doGetInteger(SQL_OWNER_USAGE) & SQL_OU_INDEX_DEFINITION)
	!= SQL_OU_INDEX_DEFINITION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSchemasInPrivilegeDefinitions()
  throws SQLException
  {
    if ((doGetInteger(SQL_OWNER_USAGE) & SQL_OU_PRIVILEGE_DEFINITION)
	!= SQL_OU_PRIVILEGE_DEFINITION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsCatalogsInDataManipulation()
  throws SQLException
  {
    // The catalog-usage methods follow the same scheme on SQL_QUALIFIER_USAGE, whose bits have the
    // same values as the owner-usage ones.
    if ((doGetInteger(SQL_QUALIFIER_USAGE) & SQL_QU_DML_STATEMENTS)
	!= SQL_QU_DML_STATEMENTS)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsCatalogsInProcedureCalls()
  throws SQLException
  {
    if ((doGetInteger(SQL_QUALIFIER_USAGE) & SQL_QU_PROCEDURE_INVOCATION)
	!= SQL_QU_PROCEDURE_INVOCATION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsCatalogsInTableDefinitions()
  throws SQLException
  {
    if ((doGetInteger(SQL_QUALIFIER_USAGE) & SQL_QU_TABLE_DEFINITION)
	!= SQL_QU_TABLE_DEFINITION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsCatalogsInIndexDefinitions()
  throws SQLException
  {
    if ((doGetInteger(SQL_QUALIFIER_USAGE) & SQL_QU_INDEX_DEFINITION)
	!= SQL_QU_INDEX_DEFINITION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsCatalogsInPrivilegeDefinitions()
  throws SQLException
  {
    if ((doGetInteger(SQL_QUALIFIER_USAGE) & SQL_QU_PRIVILEGE_DEFINITION)
	!= SQL_QU_PRIVILEGE_DEFINITION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsPositionedDelete()
  throws SQLException
  {
    // Each positioned-statement method tests one bit of SQL_POSITIONED_STATEMENTS: delete 0x1,
    // update 0x2, select for update 0x4.
    if ((doGetInteger(SQL_POSITIONED_STATEMENTS) & SQL_PS_POSITIONED_DELETE)
	!= SQL_PS_POSITIONED_DELETE)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsPositionedUpdate()
  throws SQLException
  {
    if ((doGetInteger(SQL_POSITIONED_STATEMENTS) & SQL_PS_POSITIONED_UPDATE)
	!= SQL_PS_POSITIONED_UPDATE)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSelectForUpdate()
  throws SQLException
  {
    if ((doGetInteger(SQL_POSITIONED_STATEMENTS) & SQL_PS_SELECT_FOR_UPDATE)
	!= SQL_PS_SELECT_FOR_UPDATE)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsStoredProcedures()
  throws SQLException
  {
    // Boolean reply of SQL_PROCEDURES.
    return doGetBoolean(SQL_PROCEDURES);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSubqueriesInComparisons()
  throws SQLException
  {
    // Each subquery method tests one bit of SQL_SUBQUERIES; a reply of 0x1F answers true for all
    // five.
    if ((doGetInteger(SQL_SUBQUERIES) & SQL_SQ_COMPARISON)
	!= SQL_SQ_COMPARISON)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSubqueriesInExists()
  throws SQLException
  {
    if ((doGetInteger(SQL_SUBQUERIES) & SQL_SQ_EXISTS)
	!= SQL_SQ_EXISTS)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSubqueriesInIns()
  throws SQLException
  {
    if ((doGetInteger(SQL_SUBQUERIES) & SQL_SQ_IN)
	!= SQL_SQ_IN)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSubqueriesInQuantifieds()
  throws SQLException
  {
    if ((doGetInteger(SQL_SUBQUERIES) & SQL_SQ_QUANTIFIED)
	!= SQL_SQ_QUANTIFIED)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsCorrelatedSubqueries()
  throws SQLException
  {
    if ((doGetInteger(SQL_SUBQUERIES) & SQL_SQ_CORRELATED_SUBQUERIES)
	!= SQL_SQ_CORRELATED_SUBQUERIES)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsUnion()
  throws SQLException
  {
    // UNION and UNION ALL are separate bits, so a server can report one without the other.
    if ((doGetInteger(SQL_UNION) & SQL_U_UNION)
	!= SQL_U_UNION)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsUnionAll()
  throws SQLException
  {
    if ((doGetInteger(SQL_UNION) & SQL_U_UNION_ALL)
	!= SQL_U_UNION_ALL)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsOpenCursorsAcrossCommit()
  throws SQLException
  {
    // Cursors count as kept open only for SQL_CB_PRESERVE (2).
    if (doGetInteger(SQL_CURSOR_COMMIT_BEHAVIOR) != SQL_CB_PRESERVE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsOpenCursorsAcrossRollback()
  throws SQLException
  {
    // Same rule for rollback, read from item 24 instead of 23.
    if (doGetInteger(SQL_CURSOR_ROLLBACK_BEHAVIOR) != SQL_CB_PRESERVE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsOpenStatementsAcrossCommit()
  throws SQLException
  {
    int res;

    res = doGetInteger(SQL_CURSOR_COMMIT_BEHAVIOR);
    // Statements survive when cursors are preserved (2) or merely closed (1); SQL_CB_DELETE (0)
    // gives false.
    if (res != SQL_CB_PRESERVE && res != SQL_CB_CLOSE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsOpenStatementsAcrossRollback()
  throws SQLException
  {
    int res;

    res = doGetInteger(SQL_CURSOR_ROLLBACK_BEHAVIOR);
    // Same rule as for commit, read from the rollback behaviour item.
    if (res != SQL_CB_PRESERVE && res != SQL_CB_CLOSE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public int getMaxBinaryLiteralLength()
  throws SQLException
  {
    // The getMax* methods return the server's integer unchanged; by JDBC convention a result of 0
    // means no limit or an unknown limit.
    return doGetInteger(SQL_MAX_BINARY_LITERAL_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxCharLiteralLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_CHAR_LITERAL_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxColumnNameLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_COLUMN_NAME_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxColumnsInGroupBy()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_COLUMNS_IN_GROUP_BY);
  }

  /* ------------------------------------------------------------ */

  public int getMaxColumnsInIndex()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_COLUMNS_IN_INDEX);
  }

  /* ------------------------------------------------------------ */

  public int getMaxColumnsInOrderBy()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_COLUMNS_IN_ORDER_BY);
  }

  /* ------------------------------------------------------------ */

  public int getMaxColumnsInSelect()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_COLUMNS_IN_SELECT);
  }

  /* ------------------------------------------------------------ */

  public int getMaxColumnsInTable()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_COLUMNS_IN_TABLE);
  }

  /* ------------------------------------------------------------ */

  public int getMaxConnections()
  throws SQLException
  {
    // Item 0, so its cache slot is the first entry of cache_info.
    return doGetInteger(SQL_ACTIVE_CONNECTIONS);
  }

  /* ------------------------------------------------------------ */

  public int getMaxCursorNameLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_CURSOR_NAME_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxIndexLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_INDEX_SIZE);
  }

  /* ------------------------------------------------------------ */

  public int getMaxSchemaNameLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_OWNER_NAME_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxProcedureNameLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_PROCEDURE_NAME_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxCatalogNameLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_QUALIFIER_NAME_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxRowSize()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_ROW_SIZE);
  }

  /* ------------------------------------------------------------ */

  public boolean doesMaxRowSizeIncludeBlobs()
  throws SQLException
  {
    // Boolean reply of SQL_MAX_ROW_SIZE_INCLUDES_LONG.
    return doGetBoolean(SQL_MAX_ROW_SIZE_INCLUDES_LONG);
  }

  /* ------------------------------------------------------------ */

  public int getMaxStatementLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_STATEMENT_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxStatements()
  throws SQLException
  {
    // Active statement limit from item 1, returned unchanged.
    return doGetInteger(SQL_ACTIVE_STATEMENTS);
  }

  /* ------------------------------------------------------------ */

  public int getMaxTableNameLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_TABLE_NAME_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getMaxTablesInSelect()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_TABLES_IN_SELECT);
  }

  /* ------------------------------------------------------------ */

  public int getMaxUserNameLength()
  throws SQLException
  {
    return doGetInteger(SQL_MAX_USER_NAME_LEN);
  }

  /* ------------------------------------------------------------ */

  public int getDefaultTransactionIsolation()
  throws SQLException
  {
    // Returned unchanged; the ODBC isolation bits 1, 2, 4 and 8 equal the JDBC TRANSACTION_*
    // constants, so a reply of 2 reads as TRANSACTION_READ_COMMITTED.
    return doGetInteger(SQL_DEFAULT_TXN_ISOLATION);
  }

  /* ------------------------------------------------------------ */

  public boolean supportsTransactions()
  throws SQLException
  {
    // Any reply other than SQL_TC_NONE (0) means transactions are supported.
    if (doGetInteger(SQL_TXN_CAPABLE) == SQL_TC_NONE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsTransactionIsolationLevel(int level)
  throws SQLException
  {
    int res;

    // TRANSACTION_NONE is answered by inverting supportsTransactions, without reading the
    // isolation mask.
    if (level == Connection.TRANSACTION_NONE)
    {
      if (supportsTransactions())
	return false;
      return true;
    }
    // Isolation mask used by the four JDBC levels below: a reply of 0xA answers true for
    // READ_COMMITTED (0x2) and SERIALIZABLE (0x8) only.
    res = doGetInteger(SQL_TXN_ISOLATION_OPTION);
    switch (level)
    {
      case Connection.TRANSACTION_READ_UNCOMMITTED:
	if ((res & SQL_TXN_READ_UNCOMMITTED)
	    != SQL_TXN_READ_UNCOMMITTED)
	  return false;
	return true;
      case Connection.TRANSACTION_READ_COMMITTED:
	if ((res & SQL_TXN_READ_COMMITTED)
	    != SQL_TXN_READ_COMMITTED)
	  return false;
	return true;
      case Connection.TRANSACTION_REPEATABLE_READ:
	if ((res & SQL_TXN_REPEATABLE_READ)
	    != SQL_TXN_REPEATABLE_READ)
	  return false;
	return true;
      case Connection.TRANSACTION_SERIALIZABLE:
	if ((res & SQL_TXN_SERIALIZABLE)
	    != SQL_TXN_SERIALIZABLE)
	  return false;
	return true;
      default:
	// Any other level, including values JDBC does not define, gives false.
	return false;
    }
  }

  /* ------------------------------------------------------------ */

  public boolean supportsDataDefinitionAndDataManipulationTransactions()
  throws SQLException
  {
    // True only for SQL_TC_ALL (2).
    if (doGetInteger(SQL_TXN_CAPABLE) != SQL_TC_ALL) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsDataManipulationTransactionsOnly()
  throws SQLException
  {
    // Bit test of the low bit; a reply of SQL_TC_DML (1) answers true.
    if ((doGetInteger(SQL_TXN_CAPABLE) & SQL_TC_DML) != SQL_TC_DML) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean dataDefinitionCausesTransactionCommit()
  throws SQLException
  {
    // True when both low bits are set, as in a reply of SQL_TC_DDL_COMMIT (3).
    if ((doGetInteger(SQL_TXN_CAPABLE) & SQL_TC_DDL_COMMIT) != SQL_TC_DDL_COMMIT) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public boolean dataDefinitionIgnoredInTransactions()
  throws SQLException
  {
    // True when bit 0x4 is set, as in a reply of SQL_TC_DDL_IGNORE (4).
    if ((doGetInteger(SQL_TXN_CAPABLE) & SQL_TC_DDL_IGNORE) != SQL_TC_DDL_IGNORE) return false;
    else return true;
  }

  /* ------------------------------------------------------------ */

  public ResultSet getProcedures(String qualifier, String owner, String name)
  throws SQLException
  {
    DDProcedures ddprocedures;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // A null qualifier becomes "", while null owner and name become "%" so all procedures match.
    ddprocedures = new DDProcedures();
    ddprocedures.procQualifier = (qualifier == null ? "" : qualifier);
    ddprocedures.procOwner = (owner == null ? "%" : owner);
    ddprocedures.procName = (name == null ? "%" : name);

    // Cursor opened after the request is filled; it is closed below only when the server call or
    // the description fails.
    hStmt = createHStmt();

    try
    {
      this.server.dbsv_procedures(hStmt, ddprocedures);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    // Successful path: the result set takes over the cursor, so the caller closes it by closing
    // the ResultSet.
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 0);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getProcedureColumns(String qualifier, String owner, String name, String column)
  throws SQLException
  {
    DDProcedureColumns ddpc;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // Same defaults as getProcedures, plus "%" for a null column name so every parameter column is
    // returned.
    ddpc = new DDProcedureColumns();
    ddpc.procQualifier = (qualifier == null ? "" : qualifier);
    ddpc.procOwner = (owner == null ? "%" : owner);
    ddpc.procName = (name == null ? "%" : name);
    ddpc.columnName = (column == null ? "%" : column);

    hStmt = createHStmt();

    try
    {
      this.server.dbsv_procedurecolumns(hStmt, ddpc);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 6);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getTables(String qualifier, String owner, String name, String[] tableTypes)
  throws SQLException
  {
    StringBuffer types;

    // Builds a comma list of quoted types: {"TABLE", "VIEW"} becomes 'TABLE','VIEW'. An empty
    // array leaves the buffer empty and passes "", while a null array passes null, which
    // _getTables also turns into "".
    types = new StringBuffer();
    if (tableTypes != null)
    {
      for (int i = 0; i < tableTypes.length; i++)
      {
	if (i > 0) types.append(',');
	types.append('\'');
	types.append(tableTypes[i]);
	types.append('\'');
      }
    }
    // Asks for six columns and no fixed selection or extra columns, so padding starts only when
    // the server returns four columns or fewer.
    return _getTables(qualifier, owner, name,
		      (tableTypes != null ? types.toString() : null),
		      null, 6, null);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getSchemas()
  throws SQLException
  {
    int[] fixedcols;

    fixedcols = new int[1];
    /* keep only the schema column */
    fixedcols[0] = 2;
    // Follows the ODBC SQLTables convention: a "%" schema with empty catalog and table names lists
    // schemas. An ncols of -1 turns off padding.
    return _getTables("", "%", "", null, fixedcols, -1, null);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getCatalogs()
  throws SQLException
  {
    int[] fixedcols;

    fixedcols = new int[1];
    /* keep only the catalog column */
    fixedcols[0] = 1;
    // A "%" catalog with empty schema and table names lists catalogs, per the same SQLTables
    // convention.
    return _getTables("%", "", "", null, fixedcols, -1, null);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getTableTypes()
  throws SQLException
  {
    int[] fixedcols;

    fixedcols = new int[1];
    /* keep only the table type column */
    fixedcols[0] = 4;
    // A "%" table type with empty names lists table types.
    return _getTables("", "", "", "%", fixedcols, -1, null);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getColumns(String qualifier, String owner, String table, String column)
  throws SQLException
  {
    DDColumns ddc;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // Null schema, table and column default to "%", while a null catalog becomes "".
    ddc = new DDColumns();
    ddc.tableQualifier = (qualifier == null ? "" : qualifier);
    ddc.tableOwner = (owner == null ? "%" : owner);
    ddc.tableName = (table == null ? "%" : table);
    ddc.columnName = (column == null ? "%" : column);

    hStmt = createHStmt();

    try
    {
      this.server.dbsv_columns(hStmt, ddc);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    // Uses the same four-argument constructor as _getTables, with no column selection, a count of
    // -1 and no extra columns.
    oplrsmd = new OPLResultSetMetaData(coldescs, null, -1, null);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 5);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getColumnPrivileges(String qualifier, String owner, String table, String column)
  throws SQLException
  {
    DDColumnPrivileges ddcp;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // Unlike getColumns, null schema and table become "" rather than "%"; only a null column name
    // becomes a pattern.
    ddcp = new DDColumnPrivileges();
    ddcp.tableQualifier = (qualifier == null ? "" : qualifier);
    ddcp.tableOwner = (owner == null ? "" : owner);
    ddcp.tableName = (table == null ? "" : table);
    ddcp.columnName = (column == null ? "%" : column);

    hStmt = createHStmt();

    try
    {
      this.server.dbsv_columnprivileges(hStmt, ddcp);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 0);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getTablePrivileges(String qualifier, String owner, String name)
  throws SQLException
  {
    DDTablePrivileges ddtp;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // Null schema and table become "%", so privileges of every matching table are returned.
    ddtp = new DDTablePrivileges();
    ddtp.tableQualifier = (qualifier == null ? "" : qualifier);
    ddtp.tableOwner = (owner == null ? "%" : owner);
    ddtp.tableName = (name == null ? "%" : name);

    hStmt = createHStmt();

    try
    {
      this.server.dbsv_tableprivileges(hStmt, ddtp);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 0);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getBestRowIdentifier(String qualifier, String owner, String name, int scope, boolean nullable)
  throws SQLException
  {
    /* column type 1: best row identifier */
    return _getSpecialColumns(qualifier, owner, name,
			      (short)1,
			      (short)scope,
			      (short)(nullable ? 1 : 0));
  }

  /* ------------------------------------------------------------ */

  public ResultSet getVersionColumns(String qualifier, String owner, String name)
  throws SQLException
  {
    /* column type 2: row version columns */
    return _getSpecialColumns(qualifier, owner, name,
			      (short)2,
			      (short)0, (short)0);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getPrimaryKeys(String qualifier, String owner, String name)
  throws SQLException
  {
    DDPrimaryKeys ddpk;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    // All three names default to "", not "%".
    ddpk = new DDPrimaryKeys();
    ddpk.tableQualifier = (qualifier == null ? "" : qualifier);
    ddpk.tableOwner = (owner == null ? "" : owner);
    ddpk.tableName = (name == null ? "" : name);

    hStmt = createHStmt();

    try
    {
      this.server.dbsv_primarykeys(hStmt, ddpk);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 0);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getImportedKeys(String qualifier, String owner, String table)
  throws SQLException
  {
    // Names the foreign-key side; the primary-key side goes out as empty strings through
    // _getForeignKeys.
    return _getForeignKeys(null, null, null,
			   qualifier, owner, table);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getExportedKeys(String qualifier, String owner, String table)
  throws SQLException
  {
    // Names the primary-key side; the foreign-key side is sent as empty strings.
    return _getForeignKeys(qualifier, owner, table,
			   null, null, null);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getCrossReference(String pkQualifier, String pkOwner, String pkName,
				     String fkQualifier,  String fkOwner, String fkName)
  throws SQLException
  {
    // Both sides are passed through; nulls on either side become "".
    return _getForeignKeys(pkQualifier, pkOwner, pkName,
			   fkQualifier, fkOwner, fkName);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getTypeInfo()
  throws SQLException
  {
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    hStmt = createHStmt();

    try
    {
      // Requests type information with a type argument of 0 rather than one particular type.
      this.server.dbsv_typeinfo(hStmt, (short)0);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 2);
  }

  /* ------------------------------------------------------------ */

  public ResultSet getIndexInfo(String qualifier, String owner, String table,
				boolean unique, boolean approximate)
  throws SQLException
  {
    DDStatistics ddstats;
    Coldesc[] coldescs;
    OPLResultSetMetaData oplrsmd;
    int hStmt;

    coldescs = null;

    ddstats = new DDStatistics();
    // All three names default to "".
    ddstats.tableQualifier = (qualifier == null ? "" : qualifier);
    ddstats.tableOwner = (owner == null ? "" : owner);
    ddstats.tableName = (table == null ? "" : table);
    /* 0: unique indexes only / quick, 1: all indexes / ensure */
    ddstats.unique = (short)(unique ? 0 : 1);
    // Worked case: unique false and approximate false send 1 and 1; unique true and approximate
    // true send 0 and 0.
    ddstats.accuracy = (short)(approximate ? 0 : 1);

    hStmt = createHStmt();

    try
    {
      this.server.dbsv_statistics(hStmt, ddstats);
      coldescs = this.server.dbsv_describecolumns(hStmt);
    }
    catch (DRVException e) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw OPLMessage.makeException(this.server, this.hConn, 0, e);
    }
    catch (Exception ee) {
      try { this.server.dbsv_endcursor(hStmt); } catch (Exception ea) {};
      throw new SQLException("[OpenLink][OPLJDBC]Error :"+ee.toString(),"HY000");
    }

    oplrsmd = new OPLResultSetMetaData(coldescs);
    return new OPLResultSet(this.server, this.conn, hStmt, oplrsmd, 0);
  }

  /* ------------------------------------------------------------ */

  public Connection getConnection()
  throws SQLException
  {
    // The owning OPLConnection itself, not a new connection.
    return this.conn;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsResultSetType(int type)
  throws SQLException
  {
    int res;

    // One fetch of the scroll-options mask serves all three result-set types, and the mask is
    // cached in slot 44.
    res = doGetInteger(SQL_SCROLL_OPTIONS);
    switch (type)
    {
      // Forward-only maps to bit 0x1, scroll-insensitive to the static bit 0x10 and
      // scroll-sensitive to the keyset bit 0x2. A mask of 0x13 answers true for all three.
      case ResultSet.TYPE_FORWARD_ONLY:
	if ((res & SQL_SO_FORWARD_ONLY)
	    != SQL_SO_FORWARD_ONLY)
	  return false;
	return true;
      case ResultSet.TYPE_SCROLL_INSENSITIVE:
	if ((res & SQL_SO_STATIC)
	    != SQL_SO_STATIC)
	  return false;
	return true;
      case ResultSet.TYPE_SCROLL_SENSITIVE:
	if ((res & SQL_SO_KEYSET_DRIVEN)
	    != SQL_SO_KEYSET_DRIVEN)
	  return false;
	return true;
      default:
	// Any other type value gives false even if the mask has more bits set.
	return false;
    }
  }

  /* ------------------------------------------------------------ */

  public boolean supportsResultSetConcurrency(int type, int concurrency)
  throws SQLException
  {
    // Short-circuit: when the type is unsupported, the concurrency mask is never fetched.
    return supportsResultSetType(type) && _checkRsConcurrency(concurrency);
  }

  /* ------------------------------------------------------------ */

  public boolean ownUpdatesAreVisible(int type)
  throws SQLException
  {
    // Tests bit 0x40 of the cursor-attribute mask chosen by _getCursorAttributes2 for this type.
    if ((_getCursorAttributes2(type) & SQL_CA2_SENSITIVITY_UPDATES)
	!= SQL_CA2_SENSITIVITY_UPDATES)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean ownDeletesAreVisible(int type)
  throws SQLException
  {
    // Tests bit 0x20 of the same per-type mask.
    if ((_getCursorAttributes2(type) & SQL_CA2_SENSITIVITY_DELETIONS)
	!= SQL_CA2_SENSITIVITY_DELETIONS)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean ownInsertsAreVisible(int type)
  throws SQLException
  {
    // Tests bit 0x10 of the same per-type mask.
    if ((_getCursorAttributes2(type) & SQL_CA2_SENSITIVITY_ADDITIONS)
	!= SQL_CA2_SENSITIVITY_ADDITIONS)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean othersUpdatesAreVisible(int type)
  throws SQLException
  {
    // Only a sensitive cursor re-reads its rows, and then it shows the changes of others as it
    // shows its own.
    return type == ResultSet.TYPE_SCROLL_SENSITIVE && ownUpdatesAreVisible(type);
  }

  /* ------------------------------------------------------------ */

  public boolean othersDeletesAreVisible(int type)
  throws SQLException
  {
    // Same rule as othersUpdatesAreVisible: only a scroll-sensitive type can answer true, and then
    // only when its own deletes are visible.
    return type == ResultSet.TYPE_SCROLL_SENSITIVE && ownDeletesAreVisible(type);
  }

  /* ------------------------------------------------------------ */

  public boolean othersInsertsAreVisible(int type)
  throws SQLException
  {
    // Inserts by others follow the same rule, using the additions bit.
    return type == ResultSet.TYPE_SCROLL_SENSITIVE && ownInsertsAreVisible(type);
  }

  /* ------------------------------------------------------------ */

  public boolean updatesAreDetected(int type)
  throws SQLException
  {
    // SQL_STATIC_SENSITIVITY tells which of its own changes the application can detect; it does
    // not depend on the cursor type.
    if ((doGetInteger(SQL_STATIC_SENSITIVITY) & SQL_SS_UPDATES)
	!= SQL_SS_UPDATES)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean deletesAreDetected(int type)
  throws SQLException
  {
    // Like updatesAreDetected, ignores the type and tests the deletions bit (0x2) of
    // SQL_STATIC_SENSITIVITY.
    if ((doGetInteger(SQL_STATIC_SENSITIVITY) & SQL_SS_DELETIONS)
	!= SQL_SS_DELETIONS)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean insertsAreDetected(int type)
  throws SQLException
  {
    // Tests the additions bit (0x1); the type argument plays no part.
    if ((doGetInteger(SQL_STATIC_SENSITIVITY) & SQL_SS_ADDITIONS)
	!= SQL_SS_ADDITIONS)
      return false;
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsBatchUpdates()
  throws SQLException
  {
    // Constant answer; no server call is made.
    return true;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsSavepoints()
  throws SQLException
  {
    // Flag held on the connection; no server query is made here.
    return this.conn.cn_hasSavepoints;
  }

  /* ------------------------------------------------------------ */

  public boolean supportsNamedParameters()
  throws SQLException
  {
    // Flag held on the connection.
    return this.conn.cn_hasNamedParams;
  }

  /* ------------------------------------------------------------ */

  public int getResultSetHoldability()
  throws SQLException
  {
    // Delegates to the connection, so it tracks the connection's current holdability.
    return this.conn.getHoldability();
  }

  /* ------------------------------------------------------------ */

  public boolean supportsResultSetHoldability(int holdability)
  throws SQLException
  {
    // Only the connection's current holdability is reported as supported; every other value gives
    // false.
    return holdability == this.conn.getHoldability();
  }

    /**
     * Every method from here to the end throws SQLFeatureNotSupportedException without contacting
     * the server.
     */
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean generatedKeyAlwaysReturned() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getAttributes(String p0, String p1, String p2, String p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getClientInfoProperties() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getDatabaseMajorVersion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getDatabaseMinorVersion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getFunctionColumns(String p0, String p1, String p2, String p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getFunctions(String p0, String p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * The JDBC version methods also throw, so callers must handle the exception instead of reading
     * a number.
     */
    public int getJDBCMajorVersion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getJDBCMinorVersion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getPseudoColumns(String p0, String p1, String p2, String p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.RowIdLifetime getRowIdLifetime() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public int getSQLStateType() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getSchemas(String p0, String p1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getSuperTables(String p0, String p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getSuperTypes(String p0, String p1, String p2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public java.sql.ResultSet getUDTs(String p0, String p1, String p2, int[] p3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    /**
     * isWrapperFor and unwrap throw rather than return false or this object, so callers probing
     * for wrappers get an exception.
     */
    public boolean isWrapperFor(Class<?> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean locatorsUpdateCopy() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsGetGeneratedKeys() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsMultipleOpenResults() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsStatementPooling() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public <T> T unwrap(Class<T> p0) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
