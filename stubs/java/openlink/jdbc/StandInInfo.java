// Stand-in for the agent's GetInfo answers (info codes 0x2104nnnn / 0x2204nnnn): each ODBC info code is
// answered from H2's DatabaseMetaData, in the ODBC form (Y/N text, enumerations, bitmasks).
package openlink.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

class StandInInfo
{
    /* ODBC scalar function names, bit i of the info mask is name i */
    private static final String[] NUMERIC = { "ABS", "ACOS", "ASIN", "ATAN", "ATAN2", "CEILING", "COS", "COT", "EXP",
        "FLOOR", "LOG", "MOD", "SIGN", "SIN", "SQRT", "TAN", "PI", "RAND", "DEGREES", "LOG10", "POWER", "RADIANS",
        "ROUND", "TRUNCATE" };
    private static final String[] STRING = { "CONCAT", "INSERT", "LEFT", "LTRIM", "LENGTH", "LOCATE", "LCASE", "REPEAT",
        "REPLACE", "RIGHT", "RTRIM", "SUBSTRING", "UCASE", "ASCII", "CHAR", "DIFFERENCE", "LOCATE_2", "SOUNDEX",
        "SPACE" };
    private static final String[] SYSTEM = { "USER", "DATABASE", "IFNULL" };
    private static final String[] TIMEDATE = { "NOW", "CURDATE", "DAYOFMONTH", "DAYOFWEEK", "DAYOFYEAR", "MONTH",
        "QUARTER", "WEEK", "YEAR", "CURTIME", "HOUR", "MINUTE", "SECOND", "TIMESTAMPADD", "TIMESTAMPDIFF", "DAYNAME",
        "MONTHNAME" };
    /* SQL_CVT_ bit order */
    private static final int[] CVT = { Types.CHAR, Types.NUMERIC, Types.DECIMAL, Types.INTEGER, Types.SMALLINT,
        Types.FLOAT, Types.REAL, Types.DOUBLE, Types.VARCHAR, Types.LONGVARCHAR, Types.BINARY, Types.VARBINARY,
        Types.BIT, Types.TINYINT, Types.BIGINT, Types.DATE, Types.TIME, Types.TIMESTAMP, Types.LONGVARBINARY };
    /* source types of SQL_CONVERT_BIGINT (53) to SQL_CONVERT_LONGVARBINARY (71) */
    private static final int[] CONVERT = { Types.BIGINT, Types.BINARY, Types.BIT, Types.CHAR, Types.DATE,
        Types.DECIMAL, Types.DOUBLE, Types.FLOAT, Types.INTEGER, Types.LONGVARCHAR, Types.NUMERIC, Types.REAL,
        Types.SMALLINT, Types.TIME, Types.TIMESTAMP, Types.TINYINT, Types.VARBINARY, Types.VARCHAR,
        Types.LONGVARBINARY };
    private static final int RO = ResultSet.CONCUR_READ_ONLY, UPD = ResultSet.CONCUR_UPDATABLE;
    private static final int FWD = ResultSet.TYPE_FORWARD_ONLY, STATIC = ResultSet.TYPE_SCROLL_INSENSITIVE,
        KEYSET = ResultSet.TYPE_SCROLL_SENSITIVE;

    /* Object[]{Short kind (1 String, 2 Integer), value}, or null for a code the stand-in cannot answer */
    static Object[] get(Connection c, int infoCode)
    {
        try
        {
            Object v = answer(c.getMetaData(), infoCode);
            if (v == null) return null;
            return new Object[] { Short.valueOf((short) (v instanceof String ? 1 : 2)), v };
        }
        catch (SQLException e)
        {
            return null;
        }
    }

    private static Object answer(DatabaseMetaData m, int code) throws SQLException
    {
        if (code >= 53 && code <= 71) return convertMask(m, CONVERT[code - 53]);
        switch (code)
        {
        case 0: return m.getMaxConnections();
        case 1: return m.getMaxStatements();
        case 14: return m.getSearchStringEscape();
        case 15: return m.supportsExtendedSQLGrammar() ? 2 : m.supportsCoreSQLGrammar() ? 1 : 0;
        case 17: return m.getDatabaseProductName();
        case 18: return m.getDatabaseProductVersion();
        case 19: return yn(m.allTablesAreSelectable());
        case 20: return yn(m.allProceduresAreCallable());
        case 21: return yn(m.supportsStoredProcedures());
        case 22: return m.nullPlusNonNullIsNull() ? 0 : 1;
        case 23: return m.supportsOpenCursorsAcrossCommit() ? 2 : m.supportsOpenStatementsAcrossCommit() ? 1 : 0;
        case 24: return m.supportsOpenCursorsAcrossRollback() ? 2 : m.supportsOpenStatementsAcrossRollback() ? 1 : 0;
        case 25: return yn(m.isReadOnly());
        case 26: return m.getDefaultTransactionIsolation();
        case 27: return yn(m.supportsExpressionsInOrderBy());
        case 28: return identifierCase(m.storesUpperCaseIdentifiers(), m.storesLowerCaseIdentifiers(),
            m.supportsMixedCaseIdentifiers());
        case 29: return m.getIdentifierQuoteString();
        case 30: return m.getMaxColumnNameLength();
        case 31: return m.getMaxCursorNameLength();
        case 32: return m.getMaxSchemaNameLength();
        case 33: return m.getMaxProcedureNameLength();
        case 34: return m.getMaxCatalogNameLength();
        case 35: return m.getMaxTableNameLength();
        case 36: return yn(m.supportsMultipleResultSets());
        case 37: return yn(m.supportsMultipleTransactions());
        case 38: return yn(m.supportsOuterJoins());
        case 39: return m.getSchemaTerm();
        case 40: return m.getProcedureTerm();
        case 41: return m.getCatalogSeparator();
        case 42: return m.getCatalogTerm();
        case 43: return bits(m.supportsResultSetConcurrency(STATIC, RO), false, false,
            m.supportsResultSetConcurrency(STATIC, UPD));
        case 44: return bits(m.supportsResultSetType(FWD), m.supportsResultSetType(KEYSET), false, false,
            m.supportsResultSetType(STATIC));
        case 46: return txnCapable(m);
        case 47: return m.getUserName();
        case 48: return bits(m.supportsConvert());
        case 49: return functionMask(m.getNumericFunctions(), NUMERIC);
        case 50: return functionMask(m.getStringFunctions(), STRING);
        case 51: return functionMask(m.getSystemFunctions(), SYSTEM);
        case 52: return functionMask(m.getTimeDateFunctions(), TIMEDATE);
        case 72: return bits(m.supportsTransactionIsolationLevel(1), m.supportsTransactionIsolationLevel(2),
            m.supportsTransactionIsolationLevel(4), m.supportsTransactionIsolationLevel(8));
        case 73: return yn(m.supportsIntegrityEnhancementFacility());
        case 74: return m.supportsDifferentTableCorrelationNames() ? 1 : m.supportsTableCorrelationNames() ? 2 : 0;
        case 75: return bits(m.supportsNonNullableColumns());
        case 80: return bits(m.supportsPositionedDelete(), m.supportsPositionedUpdate(), m.supportsSelectForUpdate());
        case 83: return bits(m.insertsAreDetected(STATIC), m.deletesAreDetected(STATIC), m.updatesAreDetected(STATIC));
        case 84: return m.usesLocalFilePerTable() ? 1 : m.usesLocalFiles() ? 2 : 0;
        case 85: return m.nullsAreSortedLow() ? 1 : m.nullsAreSortedAtStart() ? 2 : m.nullsAreSortedAtEnd() ? 4 : 0;
        case 86: return bits(m.supportsAlterTableWithAddColumn(), m.supportsAlterTableWithDropColumn());
        case 87: return yn(m.supportsColumnAliasing());
        case 88: return !m.supportsGroupBy() ? 0 : m.supportsGroupByUnrelated() ? 3
            : m.supportsGroupByBeyondSelect() ? 2 : 1;
        case 89: return m.getSQLKeywords();
        case 90: return yn(!m.supportsOrderByUnrelated());
        case 91: return bits(m.supportsSchemasInDataManipulation(), m.supportsSchemasInProcedureCalls(),
            m.supportsSchemasInTableDefinitions(), m.supportsSchemasInIndexDefinitions(),
            m.supportsSchemasInPrivilegeDefinitions());
        case 92: return bits(m.supportsCatalogsInDataManipulation(), m.supportsCatalogsInProcedureCalls(),
            m.supportsCatalogsInTableDefinitions(), m.supportsCatalogsInIndexDefinitions(),
            m.supportsCatalogsInPrivilegeDefinitions());
        case 93: return identifierCase(m.storesUpperCaseQuotedIdentifiers(), m.storesLowerCaseQuotedIdentifiers(),
            m.supportsMixedCaseQuotedIdentifiers());
        case 94: return m.getExtraNameCharacters();
        case 95: return bits(m.supportsSubqueriesInComparisons(), m.supportsSubqueriesInExists(),
            m.supportsSubqueriesInIns(), m.supportsSubqueriesInQuantifieds(), m.supportsCorrelatedSubqueries());
        case 96: return bits(m.supportsUnion(), m.supportsUnionAll());
        case 97: return m.getMaxColumnsInGroupBy();
        case 98: return m.getMaxColumnsInIndex();
        case 99: return m.getMaxColumnsInOrderBy();
        case 100: return m.getMaxColumnsInSelect();
        case 101: return m.getMaxColumnsInTable();
        case 102: return m.getMaxIndexLength();
        case 103: return yn(m.doesMaxRowSizeIncludeBlobs());
        case 104: return m.getMaxRowSize();
        case 105: return m.getMaxStatementLength();
        case 106: return m.getMaxTablesInSelect();
        case 107: return m.getMaxUserNameLength();
        case 108: return m.getMaxCharLiteralLength();
        case 112: return m.getMaxBinaryLiteralLength();
        case 113: return yn(m.supportsLikeEscapeClause());
        case 114: return m.isCatalogAtStart() ? 1 : 2;
        case 118: return m.supportsANSI92FullSQL() ? 8 : m.supportsANSI92IntermediateSQL() ? 4
            : m.supportsANSI92EntryLevelSQL() ? 1 : 0;
        case 147: return cursorAttributes2(m, FWD);
        case 151: return cursorAttributes2(m, KEYSET);
        case 168: return cursorAttributes2(m, STATIC);
        case 65003: return bits(m.supportsLimitedOuterJoins(), m.supportsLimitedOuterJoins(),
            m.supportsFullOuterJoins());
        }
        return null;
    }

    private static String yn(boolean b)
    {
        return b ? "Y" : "N";
    }

    /* bit i set when flags[i] */
    private static int bits(boolean... flags)
    {
        int mask = 0;
        for (int i = 0; i < flags.length; i++)
            if (flags[i]) mask |= 1 << i;
        return mask;
    }

    /* SQL_IC_UPPER 1, SQL_IC_LOWER 2, SQL_IC_SENSITIVE 3, SQL_IC_MIXED 4 */
    private static int identifierCase(boolean upper, boolean lower, boolean sensitive)
    {
        return upper ? 1 : lower ? 2 : sensitive ? 3 : 4;
    }

    /* SQL_TC_NONE 0, SQL_TC_DML 1, SQL_TC_ALL 2, SQL_TC_DDL_COMMIT 3, SQL_TC_DDL_IGNORE 4 */
    private static int txnCapable(DatabaseMetaData m) throws SQLException
    {
        if (!m.supportsTransactions()) return 0;
        if (m.supportsDataDefinitionAndDataManipulationTransactions()) return 2;
        if (m.dataDefinitionCausesTransactionCommit()) return 3;
        return m.dataDefinitionIgnoredInTransactions() ? 4 : 1;
    }

    /* H2 writes some ODBC names with underscores (DAY_OF_WEEK) */
    private static int functionMask(String h2Names, String[] odbcNames)
    {
        List<String> names = Arrays.asList(h2Names.replace("_", "").split(","));
        int mask = 0;
        for (int i = 0; i < odbcNames.length; i++)
            if (names.contains(odbcNames[i])) mask |= 1 << i;
        return mask;
    }

    private static int convertMask(DatabaseMetaData m, int fromType) throws SQLException
    {
        int mask = 0;
        for (int i = 0; i < CVT.length; i++)
            if (m.supportsConvert(fromType, CVT[i])) mask |= 1 << i;
        return mask;
    }

    /* SQL_CA2_ bits 1 read only, 8 values, 0x10 own inserts, 0x20 own deletes, 0x40 own updates visible; null for a
       cursor type the stand-in lacks */
    private static Integer cursorAttributes2(DatabaseMetaData m, int type) throws SQLException
    {
        if (!m.supportsResultSetType(type)) return null;
        return bits(m.supportsResultSetConcurrency(type, RO), false, false, m.supportsResultSetConcurrency(type, UPD),
            m.ownInsertsAreVisible(type), m.ownDeletesAreVisible(type), m.ownUpdatesAreVisible(type));
    }
}
