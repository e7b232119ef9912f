/*
 * Stand-in for the native bridge library opljodbc (libopljodbc.so) whose functions are the native methods of
 * openlink.jdbc.CApi. It connects, keeps the data source name and the connection options that are set,
 * answers the values that connecting reads, ends the connection, and refuses all statement work with driver
 * error 6.
 */
#include <jni.h>
#include <string.h>

#define MAXCONN 16
#define MAXOPT 16

struct conn
{
  int used;
  int r_only;
  char dsn[256];
  int codes[MAXOPT];
  jobject values[MAXOPT];
};

static struct conn conns[MAXCONN];
static jint refused;

static void
fail (JNIEnv *env, int errcode)
{
  jclass cls = (*env)->FindClass (env, "openlink/jdbc/DRVException");
  jmethodID init = (*env)->GetMethodID (env, cls, "<init>", "(I)V");

  refused = 0;
  (*env)->Throw (env, (jthrowable) (*env)->NewObject (env, cls, init, errcode));
}

static void
refuse (JNIEnv *env, jint h)
{
  fail (env, 6);
  refused = h;
}

static struct conn *
lookup (JNIEnv *env, jint h)
{
  if (h < 1 || h > MAXCONN || !conns[h - 1].used)
    {
      fail (env, 2);
      return NULL;
    }
  return &conns[h - 1];
}

static jobjectArray
pair (JNIEnv *env, jshort kind, jobject x)
{
  jclass cls = (*env)->FindClass (env, "java/lang/Short");
  jmethodID valueOf = (*env)->GetStaticMethodID (env, cls, "valueOf", "(S)Ljava/lang/Short;");
  jobjectArray v = (*env)->NewObjectArray (env, 2, (*env)->FindClass (env, "java/lang/Object"), NULL);

  (*env)->SetObjectArrayElement (env, v, 0, (*env)->CallStaticObjectMethod (env, cls, valueOf, kind));
  (*env)->SetObjectArrayElement (env, v, 1, x);
  return v;
}

static jobjectArray
intvalue (JNIEnv *env, jint i)
{
  jclass cls = (*env)->FindClass (env, "java/lang/Integer");
  jmethodID valueOf = (*env)->GetStaticMethodID (env, cls, "valueOf", "(I)Ljava/lang/Integer;");

  return pair (env, 2, (*env)->CallStaticObjectMethod (env, cls, valueOf, i));
}

JNIEXPORT jint JNICALL
Java_openlink_jdbc_CApi_dbsv_1connect (JNIEnv *env, jobject self, jstring svt, jstring database, jstring options,
    jstring enc_key, jstring uid, jstring pwd, jboolean r_only, jstring application)
{
  int i;
  const char *dsn;

  for (i = 0; i < MAXCONN && conns[i].used; i++)
    ;
  if (i == MAXCONN)
    {
      fail (env, 1);
      return 0;
    }
  memset (&conns[i], 0, sizeof (struct conn));
  conns[i].used = 1;
  conns[i].r_only = r_only;
  dsn = (*env)->GetStringUTFChars (env, database, NULL);
  strncpy (conns[i].dsn, dsn, sizeof (conns[i].dsn) - 1);
  (*env)->ReleaseStringUTFChars (env, database, dsn);
  return i + 1;
}

JNIEXPORT void JNICALL
Java_openlink_jdbc_CApi_dbsv_1endconnect (JNIEnv *env, jobject self, jint h)
{
  struct conn *c = lookup (env, h);
  int i;

  if (c == NULL)
    return;
  for (i = 0; i < MAXOPT && c->codes[i] != 0; i++)
    (*env)->DeleteGlobalRef (env, c->values[i]);
  c->used = 0;
}

JNIEXPORT jobjectArray JNICALL
Java_openlink_jdbc_CApi_dbsv_1getdrvparameter (JNIEnv *env, jobject self, jint h, jint code)
{
  struct conn *c = lookup (env, h);
  int i;

  if (c == NULL)
    return NULL;
  for (i = 0; i < MAXOPT && c->codes[i] != 0; i++)
    if (c->codes[i] == code)
      return (jobjectArray) (*env)->NewLocalRef (env, c->values[i]);
  switch (code)
    {
    case 0x22030000:		/* autocommit */
    case 0x22010013:		/* unicode */
    case 0x22040017:		/* cursor commit behaviour: close */
      return intvalue (env, 1);
    case 0x22030001:		/* read-only */
      return intvalue (env, c->r_only);
    case 0x22010004:
    case 0x22010005:
    case 0x22010006:
    case 0x22010008:
    case 0x2201000E:
      return intvalue (env, 0);
    case 0x2101000D:		/* catalog: the data source */
      return pair (env, 1, (*env)->NewStringUTF (env, c->dsn));
    }
  fail (env, 3);
  return NULL;
}

JNIEXPORT void JNICALL
Java_openlink_jdbc_CApi_dbsv_1setdrvparameter (JNIEnv *env, jobject self, jint h, jint code, jobjectArray parms)
{
  struct conn *c = lookup (env, h);
  int i;

  if (c == NULL)
    return;
  for (i = 0; i < MAXOPT && c->codes[i] != 0 && c->codes[i] != code; i++)
    ;
  if (i == MAXOPT)
    {
      fail (env, 3);
      return;
    }
  if (c->codes[i] != 0)
    (*env)->DeleteGlobalRef (env, c->values[i]);
  c->codes[i] = code;
  c->values[i] = (*env)->NewGlobalRef (env, parms);
}

JNIEXPORT jobject JNICALL
Java_openlink_jdbc_CApi_dbsv_1errinfo (JNIEnv *env, jobject self, jint h)
{
  jclass cls = (*env)->FindClass (env, "openlink/jdbc/ErrInfo");
  jobject info = (*env)->AllocObject (env, cls);

  if (h != 0 && h == refused)
    {
      (*env)->SetObjectField (env, info, (*env)->GetFieldID (env, cls, "sqlState", "Ljava/lang/String;"),
          (*env)->NewStringUTF (env, "IM001"));
      (*env)->SetObjectField (env, info, (*env)->GetFieldID (env, cls, "message", "Ljava/lang/String;"),
          (*env)->NewStringUTF (env, "The bridge stand-in does not run statements"));
    }
  return info;
}

#define REFUSED(type, name, ...) \
  JNIEXPORT type JNICALL Java_openlink_jdbc_CApi_dbsv_1##name (JNIEnv *env, jobject self, jint h, ##__VA_ARGS__) \
  { refuse (env, h); return 0; }
#define REFUSED_V(name, ...) \
  JNIEXPORT void JNICALL Java_openlink_jdbc_CApi_dbsv_1##name (JNIEnv *env, jobject self, jint h, ##__VA_ARGS__) \
  { refuse (env, h); }

REFUSED (jint, cursor)
REFUSED_V (endcursor)
REFUSED (jstring, getcursorname)
REFUSED_V (setcursorname, jstring name)
REFUSED_V (prepare, jstring sql)
REFUSED_V (parameters, jobject params)
REFUSED_V (execute)
REFUSED (jobjectArray, describecolumns)
REFUSED (jobjectArray, describeparams)
REFUSED (jstring, nativesql, jstring sql)
REFUSED_V (bind, jobjectArray bindDesc)
REFUSED (jobject, fetch, jshort maxRows, jobjectArray cd)
REFUSED_V (close)
REFUSED_V (commit)
REFUSED_V (rollback)
REFUSED_V (moreresults)
REFUSED (jobject, extendedfetch, jint fetchType, jobjectArray cd)
REFUSED (jshortArray, setpos, jint irow, jshort fOption, jshort fLock, jobject d, jshortArray status)
REFUSED (jobject, getdata, jint col, jint dtype, jint len)
REFUSED_V (columnprivileges, jobject dd)
REFUSED_V (columns, jobject dd)
REFUSED_V (foreignkeys, jobject dd)
REFUSED_V (primarykeys, jobject dd)
REFUSED_V (procedurecolumns, jobject dd)
REFUSED_V (procedures, jobject dd)
REFUSED_V (specialcolumns, jobject dd)
REFUSED_V (statistics, jobject dd)
REFUSED_V (tableprivileges, jobject dd)
REFUSED_V (tables, jobject dd)
REFUSED_V (typeinfo, jshort sqlType)
REFUSED (jobject, extendedfetch2, jint fetchType, jint irow, jobjectArray cd)
REFUSED_V (execute2, jstring sql, jobject u, jobjectArray bindDescs)
REFUSED (jobject, executej, jstring sql, jobject u, jobjectArray bindDescs, jint flags)
REFUSED (jint, preparej, jstring sql, jint flags, jint ds)
REFUSED (jobject, fetchprocj)
REFUSED (jobject, extendedfetch2j, jint fetchType, jint irow, jobjectArray cd)
REFUSED (jobject, getdataj, jint col, jint dtype, jint len)
REFUSED (jobject, executebatchj, jobjectArray batches)
REFUSED_V (savepointj, jint dtype, jstring len)
