/*
 * Stand-in for libmetagis.so, the native GIS engine behind evratix.metagis.* (not to be had).
 * Plain behaviour only: a handle table of objects (maps, layers, zoom items, graphics elements,
 * symbols, images, geometries, parcels, views, SQLite feature data); map <-> screen transforms for
 * a map of one full extent shown at the zoom values of its zoom items; the three Java callbacks
 * (render queue, position selected); drawing a plain background, the part features, the overlay
 * layers and the markers into the view's buffer. No tiles. Only the natives the map jobs reach.
 *
 * Handles are object IDs: index + 1, never 0, never reused. Objects are kept when their count
 * drops to 0, except parcels, views and drawing contexts, which are freed.
 * Feature data: a SQLite file with a table feature_classes(name, shape_type, shape_field) and one
 * table per feature class whose shape column holds "x y,x y,..." (a point, a line or one ring).
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sqlite3.h>

enum { T_MAP = 1, T_LAYER, T_LAYERS, T_ELEMS, T_ELEM, T_ZITEM, T_ZITEMS, T_GEOM, T_SYMBOL, T_IMAGE,
	T_COMMAND, T_PARCEL, T_VIEW, T_CTX, T_PROPSET, T_VARIANT, T_FACTORY, T_WORKSPACE, T_FCLASS,
	T_FILTER, T_CURSOR, T_FEATURE, T_FIELDS, T_RENDERER };
/* layer types (Layer.java), geometry types (GeometryType.java), symbol types (Symbol.java) */
enum { L_TILE = 1, L_GRAPHICS = 2, L_FEATURE = 3, L_CENTER = 4, L_COMPASS = 5, L_SCALE = 6, L_TOOL = 7,
	L_COMPOSITE = 32768 };
enum { G_POINT = 1, G_POLYLINE = 3, G_POLYGON = 4, G_ENVELOPE = 5, G_PATH = 6, G_RING = 11, G_LINE = 13 };
enum { S_LINE = 1, S_FILL = 2, S_IMAGE = 3 };
enum { VT_EMPTY = 0, VT_DBNULL = 1, VT_INT64 = 6, VT_DOUBLE = 8, VT_STRING = 10 };

typedef struct {
	double ext[4];          /* full extent xMin, yMin, xMax, yMax */
	int fv[4];              /* full extent view x, y, width, height */
	double scale, zoom, cx, cy;
	int vw, vh;             /* size of the view showing the map */
	int zoomItems, layers, tiles, graphics, command;
} MapState;

typedef struct Obj {
	int type, sub, refs;
	char *id;               /* layer/element ID, string value, table name, where clause */
	int parent;             /* map of a layer or collection, layer of elements, class of a feature */
	int *kids, nkids, capkids;
	double v[4];            /* point x, y / envelope / zoom value / variant double / drag start */
	long long iv, iv2;      /* variant integer / command class ID */
	int empty;
	double *pts; int npts;  /* geometry vertices */
	int h1, h2;             /* symbol+geometry, image / line symbol, feature class+renderer, ... */
	int color; float width;
	int *pix, w, h;         /* image pixels, context buffer */
	unsigned char *buf; int len, cap, pos;   /* parcel */
	char **names; int nnames;                /* fields, property set names */
	void *ext;              /* MapState, sqlite3 */
} Obj;

#define CHUNK 4096
static Obj **chunks[CHUNK];
static int count;
static pthread_mutex_t lock;
static JavaVM *jvm;
static jclass viewClass, commandClass;
static jmethodID wndProcCallback, positionCallback;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	pthread_mutexattr_t a;
	pthread_mutexattr_init(&a);
	pthread_mutexattr_settype(&a, PTHREAD_MUTEX_RECURSIVE);
	pthread_mutex_init(&lock, &a);
	jvm = vm;
	return JNI_VERSION_1_6;
}

static int add(int type, int sub) {
	pthread_mutex_lock(&lock);
	int h = ++count;
	if (!chunks[h / CHUNK]) chunks[h / CHUNK] = calloc(CHUNK, sizeof(Obj *));
	Obj *o = calloc(1, sizeof(Obj));
	o->type = type; o->sub = sub; o->refs = 1;
	chunks[h / CHUNK][h % CHUNK] = o;
	pthread_mutex_unlock(&lock);
	return h;
}

static Obj *get(int h) {
	if (h <= 0 || h > count || !chunks[h / CHUNK]) return NULL;
	return chunks[h / CHUNK][h % CHUNK];
}

static Obj *of(int h, int type) {
	Obj *o = get(h);
	return o && o->type == type ? o : NULL;
}

static char *dup(JNIEnv *env, jstring s) {
	if (!s) return NULL;
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	char *r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static void push(Obj *o, int h) {
	if (o->nkids == o->capkids) {
		o->capkids = o->capkids ? o->capkids * 2 : 8;
		o->kids = realloc(o->kids, o->capkids * sizeof(int));
	}
	o->kids[o->nkids++] = h;
}

static void addRef(int h) {
	Obj *o = get(h);
	if (o) o->refs++;
}

static MapState *mapOf(int hMap) {
	Obj *m = of(hMap, T_MAP);
	return m ? m->ext : NULL;
}

#define J(pkg, ret, name, ...) JNIEXPORT ret JNICALL Java_evratix_metagis_##pkg##_NativeMethods_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)

/* ---------------- interop: marshal and parcels ---------------- */

J(interop, jint, marshalAddRef, jint h) {
	Obj *o = get(h);
	return o ? ++o->refs : -1;
}

J(interop, jint, marshalRelease, jint h) {
	pthread_mutex_lock(&lock);
	Obj *o = get(h);
	int r = -1;
	if (o) {
		r = --o->refs;
		if (r <= 0 && o->type == T_CTX) { free(o->pix); o->pix = NULL; }
	}
	pthread_mutex_unlock(&lock);
	return r;
}

J(interop, jint, marshalGetObjectID, jint h) { return h; }

static void ensure(Obj *p, int n) {
	if (p->pos + n > p->cap) {
		p->cap = (p->pos + n) * 2;
		p->buf = realloc(p->buf, p->cap);
	}
}

static void put(Obj *p, const void *d, int n) {
	ensure(p, n);
	memcpy(p->buf + p->pos, d, n);
	p->pos += n;
	if (p->pos > p->len) p->len = p->pos;
}

static int take(Obj *p, void *d, int n) {
	if (p->pos + n > p->len) return 0;
	memcpy(d, p->buf + p->pos, n);
	p->pos += n;
	return 1;
}

static int readInt(Obj *p) { int v = 0; take(p, &v, 4); return v; }
static void writeInt(Obj *p, int v) { put(p, &v, 4); }

J(interop, jint, interopParcelCreate, jint capacity) {
	int h = add(T_PARCEL, 0);
	Obj *p = get(h);
	p->cap = capacity > 0 ? capacity : 64;
	p->buf = malloc(p->cap);
	return h;
}

J(interop, jboolean, interopParcelFree, jint h) {
	Obj *p = of(h, T_PARCEL);
	if (!p) return JNI_FALSE;
	free(p->buf); p->buf = NULL; p->type = 0;
	return JNI_TRUE;
}

J(interop, jboolean, interopParcelSetDataLength, jint h, jint n) {
	Obj *p = of(h, T_PARCEL);
	if (!p || n < 0) return JNI_FALSE;
	ensure(p, n - p->pos);
	p->len = n;
	if (p->pos > n) p->pos = n;
	return JNI_TRUE;
}

J(interop, jint, interopParcelGetDataLength, jint h) { Obj *p = of(h, T_PARCEL); return p ? p->len : 0; }
J(interop, jint, interopParcelGetDataPosition, jint h) { Obj *p = of(h, T_PARCEL); return p ? p->pos : 0; }

J(interop, jboolean, interopParcelSetDataPosition, jint h, jint n) {
	Obj *p = of(h, T_PARCEL);
	if (!p || n < 0 || n > p->len) return JNI_FALSE;
	p->pos = n;
	return JNI_TRUE;
}

J(interop, jboolean, interopParcelWriteBoolean, jint h, jboolean v) { Obj *p = of(h, T_PARCEL); if (!p) return 0; put(p, &v, 1); return 1; }
J(interop, jboolean, interopParcelWriteInt32, jint h, jint v) { Obj *p = of(h, T_PARCEL); if (!p) return 0; put(p, &v, 4); return 1; }
J(interop, jboolean, interopParcelWriteDouble, jint h, jdouble v) { Obj *p = of(h, T_PARCEL); if (!p) return 0; put(p, &v, 8); return 1; }
J(interop, jboolean, interopParcelReadBoolean, jint h) { jboolean v = 0; Obj *p = of(h, T_PARCEL); if (p) take(p, &v, 1); return v; }
J(interop, jint, interopParcelReadInt32, jint h) { Obj *p = of(h, T_PARCEL); return p ? readInt(p) : 0; }
J(interop, jdouble, interopParcelReadDouble, jint h) { jdouble v = 0; Obj *p = of(h, T_PARCEL); if (p) take(p, &v, 8); return v; }

J(interop, jint, interopParcelReadBytes, jint h, jbyteArray b, jint off, jint n) {
	Obj *p = of(h, T_PARCEL);
	if (!p) return 0;
	if (n > p->len - p->pos) n = p->len - p->pos;
	(*env)->SetByteArrayRegion(env, b, off, n, (jbyte *) p->buf + p->pos);
	p->pos += n;
	return n;
}

/* strings: int32 byte count (-1 for null) and modified UTF-8 */
J(interop, jboolean, interopParcelWriteUTF, jint h, jstring s) {
	Obj *p = of(h, T_PARCEL);
	if (!p) return 0;
	char *c = dup(env, s);
	int n = c ? (int) strlen(c) : -1;
	writeInt(p, n);
	if (c) put(p, c, n);
	free(c);
	return 1;
}

static char *readUTF(Obj *p) {
	int n = readInt(p);
	if (n < 0 || p->pos + n > p->len) return NULL;
	char *c = malloc(n + 1);
	take(p, c, n);
	c[n] = 0;
	return c;
}

J(interop, jstring, interopParcelReadUTF, jint h) {
	Obj *p = of(h, T_PARCEL);
	char *c = p ? readUTF(p) : NULL;
	jstring s = c ? (*env)->NewStringUTF(env, c) : NULL;
	free(c);
	return s;
}

static void writeRect(Obj *p, int x, int y, int w, int h) {
	p->pos = 0; p->len = 0;
	writeInt(p, x); writeInt(p, y); writeInt(p, w); writeInt(p, h);
	p->pos = 0;
}

/* ---------------- system ---------------- */

J(system, jboolean, pathSetExternalStorageDirectory, jstring path) { return JNI_TRUE; }
J(system, jboolean, screenSetPrimaryScreen, jint w, jint h, jfloat dpi, jfloat xdpi, jfloat ydpi, jint format) { return JNI_TRUE; }

J(system, jstring, identityGetID, jint h) {
	Obj *o = get(h);
	return o && o->id ? (*env)->NewStringUTF(env, o->id) : NULL;
}

J(system, jint, variantObjectCreate) { return add(T_VARIANT, VT_EMPTY); }

J(system, void, variantObjectSetString, jint h, jstring s) {
	Obj *o = of(h, T_VARIANT);
	if (!o) return;
	free(o->id);
	o->id = dup(env, s);
	o->sub = s ? VT_STRING : VT_DBNULL;
}

J(system, jint, variantObjectGetVarType, jint h) { Obj *o = of(h, T_VARIANT); return o ? o->sub : VT_EMPTY; }
J(system, jboolean, variantObjectIsArray, jint h) { return JNI_FALSE; }
J(system, jboolean, variantObjectIsByRef, jint h) { return JNI_FALSE; }
J(system, jboolean, variantObjectIsDbNull, jint h) { Obj *o = of(h, T_VARIANT); return o && o->sub == VT_DBNULL; }
J(system, jlong, variantObjectGetInt64, jint h) { Obj *o = of(h, T_VARIANT); return o ? o->iv : 0; }
J(system, jint, variantObjectGetInt32, jint h) { Obj *o = of(h, T_VARIANT); return o ? (jint) o->iv : 0; }
J(system, jdouble, variantObjectGetDouble, jint h) { Obj *o = of(h, T_VARIANT); return o ? o->v[0] : 0; }

J(system, jstring, variantObjectGetString, jint h) {
	Obj *o = of(h, T_VARIANT);
	return o && o->id ? (*env)->NewStringUTF(env, o->id) : NULL;
}

/* ---------------- geometries ---------------- */

static int newGeom(int type, int n) {
	int h = add(T_GEOM, type);
	Obj *g = get(h);
	g->npts = n;
	g->pts = calloc(n > 0 ? n * 2 : 1, sizeof(double));
	g->empty = 1;
	return h;
}

static int newEnvelope(double x0, double y0, double x1, double y1) {
	int h = newGeom(G_ENVELOPE, 0);
	Obj *g = get(h);
	g->v[0] = x0; g->v[1] = y0; g->v[2] = x1; g->v[3] = y1;
	g->empty = !(x0 <= x1 && y0 <= y1);
	return h;
}

/* bounds of any geometry into e[4]; 0 when empty */
static int bounds(Obj *g, double *e) {
	if (!g || g->empty) return 0;
	if (g->sub == G_ENVELOPE) { memcpy(e, g->v, sizeof(double) * 4); return 1; }
	if (g->sub == G_POINT) { e[0] = e[2] = g->v[0]; e[1] = e[3] = g->v[1]; return 1; }
	if (g->npts == 0) return 0;
	e[0] = e[2] = g->pts[0]; e[1] = e[3] = g->pts[1];
	for (int i = 1; i < g->npts; i++) {
		double x = g->pts[2 * i], y = g->pts[2 * i + 1];
		if (x < e[0]) e[0] = x;
		if (x > e[2]) e[2] = x;
		if (y < e[1]) e[1] = y;
		if (y > e[3]) e[3] = y;
	}
	return 1;
}

J(geometries, jint, geometryGetType, jint h) { Obj *g = of(h, T_GEOM); return g ? g->sub : 0; }
J(geometries, jboolean, geometryIsEmpty, jint h) { Obj *g = of(h, T_GEOM); return !g || g->empty; }

J(geometries, jint, geometryGetEnvelope, jint h) {
	double e[4];
	return bounds(of(h, T_GEOM), e) ? newEnvelope(e[0], e[1], e[2], e[3]) : newGeom(G_ENVELOPE, 0);
}

J(geometries, jint, geoPointCreate) { return newGeom(G_POINT, 0); }

J(geometries, jint, geoPointCreateXY, jdouble x, jdouble y) {
	int h = newGeom(G_POINT, 0);
	Obj *g = get(h);
	g->v[0] = x; g->v[1] = y; g->empty = 0;
	return h;
}

J(geometries, jdouble, geoPointGetX, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[0] : 0; }
J(geometries, jdouble, geoPointGetY, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[1] : 0; }

J(geometries, void, geoPointPutCoords, jint h, jdouble x, jdouble y) {
	Obj *g = of(h, T_GEOM);
	if (g) { g->v[0] = x; g->v[1] = y; g->empty = 0; }
}

J(geometries, jint, geoEnvelopeCreate) { return newGeom(G_ENVELOPE, 0); }
J(geometries, jint, geoEnvelopeCreateLTRB, jdouble x0, jdouble y0, jdouble x1, jdouble y1) { return newEnvelope(x0, y0, x1, y1); }

J(geometries, void, geoEnvelopePutCoords, jint h, jdouble x0, jdouble y0, jdouble x1, jdouble y1) {
	Obj *g = of(h, T_GEOM);
	if (!g) return;
	g->v[0] = x0; g->v[1] = y0; g->v[2] = x1; g->v[3] = y1;
	g->empty = !(x0 <= x1 && y0 <= y1);
}

J(geometries, jdouble, geoEnvelopeGetXMin, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[0] : 0; }
J(geometries, jdouble, geoEnvelopeGetYMin, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[1] : 0; }
J(geometries, jdouble, geoEnvelopeGetXMax, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[2] : 0; }
J(geometries, jdouble, geoEnvelopeGetYMax, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[3] : 0; }
J(geometries, jdouble, geoEnvelopeGetWidth, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[2] - g->v[0] : 0; }
J(geometries, jdouble, geoEnvelopeGetHeight, jint h) { Obj *g = of(h, T_GEOM); return g ? g->v[3] - g->v[1] : 0; }

/* inside or on the boundary of the polygon's ring (even-odd rule) */
static int inRing(const double *p, int n, double x, double y) {
	int in = 0;
	for (int i = 0, j = n - 1; i < n; j = i++) {
		double xi = p[2 * i], yi = p[2 * i + 1], xj = p[2 * j], yj = p[2 * j + 1];
		if (((yi > y) != (yj > y)) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) in = !in;
	}
	return in;
}

/* distance from (x, y) to segment a-b; the nearest point goes to q */
static double toSegment(double x, double y, const double *a, const double *b, double *q) {
	double dx = b[0] - a[0], dy = b[1] - a[1], l = dx * dx + dy * dy;
	double t = l > 0 ? ((x - a[0]) * dx + (y - a[1]) * dy) / l : 0;
	if (t < 0) t = 0;
	if (t > 1) t = 1;
	q[0] = a[0] + t * dx; q[1] = a[1] + t * dy;
	return hypot(x - q[0], y - q[1]);
}

static double toBoundary(Obj *poly, double x, double y, double *q) {
	double best = INFINITY, r[2];
	for (int i = 0; i < poly->npts; i++) {
		int j = (i + 1) % poly->npts;
		double d = toSegment(x, y, poly->pts + 2 * i, poly->pts + 2 * j, r);
		if (d < best) { best = d; q[0] = r[0]; q[1] = r[1]; }
	}
	return best;
}

J(geometries, jboolean, relationPointInPolygon, jint hPoint, jint hPolygon) {
	Obj *p = of(hPoint, T_GEOM), *g = of(hPolygon, T_GEOM);
	if (!p || !g || g->npts < 3) return JNI_FALSE;
	double q[2];
	return inRing(g->pts, g->npts, p->v[0], p->v[1]) || toBoundary(g, p->v[0], p->v[1], q) == 0;
}

J(geometries, jdouble, relationPointToPolygonDistance, jint hPoint, jint hPolygon, jdoubleArray out) {
	Obj *p = of(hPoint, T_GEOM), *g = of(hPolygon, T_GEOM);
	double q[2] = { 0, 0 };
	double d = p && g && g->npts > 0 ? toBoundary(g, p->v[0], p->v[1], q) : INFINITY;
	if (out) (*env)->SetDoubleArrayRegion(env, out, 0, 2, q);
	return d;
}

/* ---------------- drawing: images ---------------- */

static void setPixels(JNIEnv *env, Obj *o, jintArray pixels, int w, int h) {
	free(o->pix);
	o->pix = NULL; o->w = o->h = 0;
	if (pixels && w > 0 && h > 0) {
		o->pix = malloc(sizeof(int) * w * h);
		(*env)->GetIntArrayRegion(env, pixels, 0, w * h, (jint *) o->pix);
		o->w = w; o->h = h;
	}
}

J(drawing, jint, imageCreate, jintArray pixels, jint w, jint h) {
	int hImage = add(T_IMAGE, 0);
	setPixels(env, get(hImage), pixels, w, h);
	return hImage;
}

J(drawing, jboolean, imageSetBitmap, jint hImage, jintArray pixels, jint w, jint h) {
	Obj *o = of(hImage, T_IMAGE);
	if (!o) return JNI_FALSE;
	setPixels(env, o, pixels, w, h);
	return JNI_TRUE;
}

/* ---------------- display: symbols ---------------- */

J(display, jint, imageMarkerSymbolCreate) { return add(T_SYMBOL, S_IMAGE); }
J(display, jint, simpleLineSymbolCreate) {
	int h = add(T_SYMBOL, S_LINE);
	get(h)->width = 1;
	get(h)->color = 0xFF000000;
	return h;
}
J(display, jint, simpleFillSymbolCreate) { return add(T_SYMBOL, S_FILL); }
J(display, jint, symbolGetType, jint h) { Obj *s = of(h, T_SYMBOL); return s ? s->sub : 0; }

J(display, jboolean, imageMarkerSymbolSetImage, jint h, jint hImage) {
	Obj *s = of(h, T_SYMBOL);
	if (!s) return JNI_FALSE;
	addRef(hImage);
	s->h2 = hImage;
	return JNI_TRUE;
}

J(display, jboolean, imageMarkerSymbolSetTransparentColor, jint h, jint argb) {
	Obj *s = of(h, T_SYMBOL);
	if (!s) return JNI_FALSE;
	s->color = argb;
	return JNI_TRUE;
}

J(display, void, simpleLineSymbolSetColor, jint h, jint argb) { Obj *s = of(h, T_SYMBOL); if (s) s->color = argb; }
J(display, void, simpleLineSymbolSetWidth, jint h, jfloat w) { Obj *s = of(h, T_SYMBOL); if (s) s->width = w; }
J(display, void, simpleFillSymbolSetColor, jint h, jint argb) { Obj *s = of(h, T_SYMBOL); if (s) s->color = argb; }

J(display, void, simpleFillSymbolSetLineSymbol, jint h, jint hLine) {
	Obj *s = of(h, T_SYMBOL);
	if (s) { addRef(hLine); s->h2 = hLine; }
}

/* ---------------- carto: map, zoom items, layers ---------------- */

static int newCollection(int type, int owner) {
	int h = add(type, 0);
	get(h)->parent = owner;
	return h;
}

static int newLayer(JNIEnv *env, int type, int hMap, jstring name) {
	int h = add(T_LAYER, type);
	Obj *l = get(h);
	l->parent = hMap;
	l->id = dup(env, name);
	l->h1 = newCollection((type & ~L_COMPOSITE) == L_GRAPHICS ? T_ELEMS : T_LAYERS, h);
	return h;
}

J(carto, jint, webMapCreate, jstring url) {
	int h = add(T_MAP, 1);
	Obj *m = get(h);
	MapState *s = calloc(1, sizeof(MapState));
	m->ext = s;
	m->id = dup(env, url);
	s->zoomItems = newCollection(T_ZITEMS, h);
	s->layers = newCollection(T_LAYERS, h);
	s->tiles = newLayer(env, L_TILE | L_COMPOSITE, h, NULL);
	get(get(s->tiles)->h1)->parent = h;
	s->graphics = add(T_LAYER, L_GRAPHICS | L_COMPOSITE);
	get(s->graphics)->parent = h;
	get(s->graphics)->h1 = newCollection(T_LAYERS, h);
	return h;
}

J(carto, jint, mapGetType, jint h) { Obj *m = of(h, T_MAP); return m ? m->sub : 0; }
J(carto, jint, mapGetZoomItems, jint h) { MapState *s = mapOf(h); if (!s) return 0; addRef(s->zoomItems); return s->zoomItems; }
J(carto, jint, mapGetLayers, jint h) { MapState *s = mapOf(h); if (!s) return 0; addRef(s->layers); return s->layers; }
J(carto, jint, webMapGetContainerTileLayer, jint h) { MapState *s = mapOf(h); return s ? s->tiles : 0; }
J(carto, jint, mapGetContainerGraphicsLayer, jint h) { MapState *s = mapOf(h); return s ? s->graphics : 0; }

J(carto, jboolean, mapSetFullExtentView, jint h, jint x, jint y, jint w, jint hh) {
	MapState *s = mapOf(h);
	if (!s) return JNI_FALSE;
	s->fv[0] = x; s->fv[1] = y; s->fv[2] = w; s->fv[3] = hh;
	return JNI_TRUE;
}

J(carto, jboolean, mapGetFullExtentView, jint h, jint parcel) {
	MapState *s = mapOf(h);
	Obj *p = of(parcel, T_PARCEL);
	if (!s || !p) return JNI_FALSE;
	writeRect(p, s->fv[0], s->fv[1], s->fv[2], s->fv[3]);
	return JNI_TRUE;
}

J(carto, jboolean, mapSetFullExent, jint h, jint hEnvelope) {
	MapState *s = mapOf(h);
	Obj *e = of(hEnvelope, T_GEOM);
	if (!s || !e || e->empty) return JNI_FALSE;
	memcpy(s->ext, e->v, sizeof(double) * 4);
	s->cx = (s->ext[0] + s->ext[2]) / 2;
	s->cy = (s->ext[1] + s->ext[3]) / 2;
	return JNI_TRUE;
}

J(carto, jboolean, mapSetFullMapScale, jint h, jdouble v) { MapState *s = mapOf(h); if (!s) return 0; s->scale = v; return 1; }
J(carto, jdouble, mapGetZoomValue, jint h) { MapState *s = mapOf(h); return s ? s->zoom : 0; }

J(carto, jboolean, mapGetCurrentViewBounds, jint h, jint parcel) {
	MapState *s = mapOf(h);
	Obj *p = of(parcel, T_PARCEL);
	if (!s || !p || s->vw <= 0) return JNI_FALSE;
	writeRect(p, 0, 0, s->vw, s->vh);
	return JNI_TRUE;
}

/* map units per pixel: the full extent fills the full view at zoom value 1 */
static double resolution(MapState *s) {
	double z = s->zoom > 0 ? s->zoom : 1;
	return s->fv[2] > 0 ? (s->ext[2] - s->ext[0]) / s->fv[2] / z : 1;
}

static void toDevice(MapState *s, double x, double y, double *dx, double *dy) {
	double r = resolution(s);
	*dx = s->vw / 2.0 + (x - s->cx) / r;
	*dy = s->vh / 2.0 - (y - s->cy) / r;
}

static void toMap(MapState *s, double dx, double dy, double *x, double *y) {
	double r = resolution(s);
	*x = s->cx + (dx - s->vw / 2.0) * r;
	*y = s->cy - (dy - s->vh / 2.0) * r;
}

static void redraw(JNIEnv *env, int hMap);

static void zoomTo(JNIEnv *env, int hMap, double value, Obj *center, jboolean refresh) {
	MapState *s = mapOf(hMap);
	if (value > 0) s->zoom = value;
	if (center && !center->empty) { s->cx = center->v[0]; s->cy = center->v[1]; }
	if (refresh) redraw(env, hMap);
}

J(carto, jboolean, mapZoomXY, jint h, jdouble value, jint x, jint y, jboolean refresh, jint raise) {
	MapState *s = mapOf(h);
	if (!s) return JNI_FALSE;
	Obj c = { 0 };
	toMap(s, x, y, &c.v[0], &c.v[1]);
	zoomTo(env, h, value, &c, refresh);
	return JNI_TRUE;
}

J(carto, jboolean, mapZoomGeoPoint, jint h, jdouble value, jint hPoint, jboolean refresh, jint raise) {
	if (!mapOf(h)) return JNI_FALSE;
	zoomTo(env, h, value, of(hPoint, T_GEOM), refresh);
	return JNI_TRUE;
}

J(carto, jboolean, mapZoomLevelGeoPoint, jint h, jint level, jint hPoint, jboolean refresh, jint raise) {
	MapState *s = mapOf(h);
	if (!s) return JNI_FALSE;
	Obj *items = get(s->zoomItems);
	if (items->nkids == 0) return JNI_FALSE;
	if (level < 0) level = 0;
	if (level >= items->nkids) level = items->nkids - 1;
	zoomTo(env, h, get(items->kids[level])->v[0], of(hPoint, T_GEOM), refresh);
	return JNI_TRUE;
}

J(carto, jboolean, mapInvalidate, jint h) {
	if (!mapOf(h)) return JNI_FALSE;
	redraw(env, h);
	return JNI_TRUE;
}

J(carto, jboolean, mapSetActiveCommand, jint h, jint hCommand) {
	MapState *s = mapOf(h);
	if (!s || (hCommand && !of(hCommand, T_COMMAND))) return JNI_FALSE;
	if (hCommand) addRef(hCommand);
	s->command = hCommand;
	return JNI_TRUE;
}

J(carto, jint, mapGetActiveCommand, jint h) { MapState *s = mapOf(h); return s ? s->command : 0; }

/* the class ID in .NET Guid byte order: Data1, Data2, Data3 little-endian, then 8 bytes */
J(carto, jboolean, commandGetID, jint h, jint parcel) {
	Obj *c = of(h, T_COMMAND), *p = of(parcel, T_PARCEL);
	if (!c || !p) return JNI_FALSE;
	unsigned long long m = c->iv, l = c->iv2;
	unsigned char b[16];
	unsigned int d1 = m >> 32;
	unsigned short d2 = (m >> 16) & 0xFFFF, d3 = m & 0xFFFF;
	memcpy(b, &d1, 4); memcpy(b + 4, &d2, 2); memcpy(b + 6, &d3, 2);
	for (int i = 0; i < 8; i++) b[8 + i] = (l >> (56 - 8 * i)) & 0xFF;
	p->pos = p->len = 0;
	put(p, b, 16);
	p->pos = 0;
	return JNI_TRUE;
}

J(carto, jint, zoomItemCreate, jdouble value, jstring tip) {
	int h = add(T_ZITEM, 0);
	Obj *z = get(h);
	z->v[0] = value;
	z->id = dup(env, tip);
	return h;
}

J(carto, jdouble, zoomItemGetZoomValue, jint h) { Obj *z = of(h, T_ZITEM); return z ? z->v[0] : 0; }

/* the first zoom item added is the map's starting zoom value */
J(carto, jboolean, zoomItemCollectionAdd, jint h, jint hItem) {
	Obj *c = of(h, T_ZITEMS), *z = of(hItem, T_ZITEM);
	if (!c || !z) return JNI_FALSE;
	addRef(hItem);
	push(c, hItem);
	MapState *s = mapOf(c->parent);
	if (s && s->zoom == 0) s->zoom = z->v[0];
	return JNI_TRUE;
}

J(carto, jint, zoomItemCollectionGetCount, jint h) { Obj *c = of(h, T_ZITEMS); return c ? c->nkids : 0; }

J(carto, jint, zoomItemCollectionGet, jint h, jint i) {
	Obj *c = of(h, T_ZITEMS);
	if (!c || i < 0 || i >= c->nkids) return 0;
	addRef(c->kids[i]);
	return c->kids[i];
}

J(carto, jint, layerGetType, jint h) { Obj *l = of(h, T_LAYER); return l ? l->sub : 0; }
J(carto, jint, layerGetMap, jint h) { Obj *l = of(h, T_LAYER); return l ? l->parent : 0; }
J(carto, jint, compositeLayerGetLayers, jint h) { Obj *l = of(h, T_LAYER); if (!l) return 0; addRef(l->h1); return l->h1; }
J(carto, jint, graphicsLayerGetGraphicsElements, jint h) { Obj *l = of(h, T_LAYER); if (!l) return 0; addRef(l->h1); return l->h1; }
J(carto, jint, tileLayerCreate, jint hMap, jstring name) { return newLayer(env, L_TILE, hMap, name); }
J(carto, jint, graphicsLayerCreate, jint hMap, jstring name) { return newLayer(env, L_GRAPHICS, hMap, name); }
J(carto, jint, simpleCenterPointLayerCreate, jint hMap, jstring name) { return newLayer(env, L_CENTER, hMap, name); }
J(carto, jint, mapScaleLayerCreate, jint hMap, jstring name) { return newLayer(env, L_SCALE, hMap, name); }
J(carto, jint, compassLayerCreate, jint hMap, jstring name) { return newLayer(env, L_COMPASS, hMap, name); }
J(carto, jint, featureLayerCreate) { return newLayer(env, L_FEATURE, 0, NULL); }

J(carto, jboolean, simpleCenterPointLayerSetColor, jint h, jint c) { Obj *l = of(h, T_LAYER); if (!l) return 0; l->color = c; return 1; }
J(carto, jboolean, simpleCenterPointLayerSetLineWidth, jint h, jfloat w) { Obj *l = of(h, T_LAYER); if (!l) return 0; l->width = w; return 1; }
J(carto, jboolean, mapScaleLayerSetLineWidth, jint h, jfloat w) { Obj *l = of(h, T_LAYER); if (!l) return 0; l->width = w; return 1; }

J(carto, jboolean, compassLayerSetImage, jint h, jint hImage) {
	Obj *l = of(h, T_LAYER);
	if (!l) return JNI_FALSE;
	addRef(hImage);
	l->h2 = hImage;
	return JNI_TRUE;
}

/* the tile layer keeps its configuration parcel as it came; no tiles are drawn */
J(carto, jboolean, tileLayerSetConfigurationInfomation, jint h, jint parcel) {
	Obj *l = of(h, T_LAYER), *p = of(parcel, T_PARCEL);
	if (!l || !p) return JNI_FALSE;
	int hCopy = add(T_PARCEL, 0);
	Obj *c = get(hCopy);
	p->pos = 0;
	put(c, p->buf, p->len);
	l->h2 = hCopy;
	return JNI_TRUE;
}

J(carto, jboolean, tileLayerGetConfigurationInfomation, jint h, jint parcel) {
	Obj *l = of(h, T_LAYER), *p = of(parcel, T_PARCEL), *c = l ? of(l->h2, T_PARCEL) : NULL;
	if (!c || !p) return JNI_FALSE;
	p->pos = p->len = 0;
	put(p, c->buf, c->len);
	p->pos = 0;
	return JNI_TRUE;
}

/* no remote map information: the configured extent stays */
J(carto, jstring, sqliteTileStoreProviderGetRemoteMapInfoUrl, jint cfg, jint view) { return NULL; }

J(carto, jboolean, layerCollectionAdd, jint h, jint hLayer) {
	Obj *c = of(h, T_LAYERS), *l = of(hLayer, T_LAYER);
	if (!c || !l) return JNI_FALSE;
	addRef(hLayer);
	push(c, hLayer);
	if (of(c->parent, T_MAP)) l->parent = c->parent;
	else if (get(c->parent)) l->parent = get(c->parent)->parent;
	return JNI_TRUE;
}

J(carto, jint, layerCollectionGetByID, jint h, jstring id) {
	Obj *c = of(h, T_LAYERS);
	char *s = dup(env, id);
	int r = 0;
	for (int i = 0; c && s && i < c->nkids && !r; i++) {
		Obj *l = get(c->kids[i]);
		if (l->id && strcmp(l->id, s) == 0) r = c->kids[i];
	}
	free(s);
	return r;
}

/* empties a layer or element collection, releasing its members */
static jboolean clearKids(Obj *c) {
	if (!c) return JNI_FALSE;
	for (int i = 0; i < c->nkids; i++) get(c->kids[i])->refs--;
	c->nkids = 0;
	return JNI_TRUE;
}

J(carto, jboolean, layerCollectionClear, jint h) { return clearKids(of(h, T_LAYERS)); }

J(carto, jint, imageGraphicsElementCreate, jstring id, jint hLayer) {
	int h = add(T_ELEM, 0);
	Obj *e = get(h);
	e->id = dup(env, id);
	e->parent = hLayer;
	return h;
}

J(carto, jboolean, graphicsElementSetSymbol, jint h, jint hSymbol) {
	Obj *e = of(h, T_ELEM);
	if (!e || !of(hSymbol, T_SYMBOL)) return JNI_FALSE;
	addRef(hSymbol);
	e->h2 = hSymbol;
	return JNI_TRUE;
}

J(carto, jboolean, graphicsElementSetGeometry, jint h, jint hGeometry) {
	Obj *e = of(h, T_ELEM);
	if (!e || !of(hGeometry, T_GEOM)) return JNI_FALSE;
	addRef(hGeometry);
	e->h1 = hGeometry;
	return JNI_TRUE;
}

J(carto, jboolean, graphicsElementCollectionAdd, jint h, jint hElem) {
	Obj *c = of(h, T_ELEMS);
	if (!c || !of(hElem, T_ELEM)) return JNI_FALSE;
	addRef(hElem);
	push(c, hElem);
	return JNI_TRUE;
}

J(carto, jboolean, graphicsElementCollectionClear, jint h) { return clearKids(of(h, T_ELEMS)); }

J(carto, jint, graphicsElementCollectionGetCount, jint h) { Obj *c = of(h, T_ELEMS); return c ? c->nkids : 0; }

J(carto, jint, simpleFeatureRendererCreate) { return add(T_RENDERER, 0); }

J(carto, void, simpleFeatureRendererSetSymbol, jint h, jint hSymbol) {
	Obj *r = of(h, T_RENDERER);
	if (r) { addRef(hSymbol); r->h2 = hSymbol; }
}

J(carto, void, featureLayerSetFeatureClass, jint h, jint hClass) {
	Obj *l = of(h, T_LAYER);
	if (l) { addRef(hClass); l->h2 = hClass; }
}

J(carto, jint, featureLayerGetFeatureClass, jint h) { Obj *l = of(h, T_LAYER); return l ? l->h2 : 0; }

/* a feature layer keeps its renderer in color, its lowest zoom level in npts, its features in pos */
J(carto, void, featureLayerSetRenderer, jint h, jint hRenderer) {
	Obj *l = of(h, T_LAYER);
	if (l) { addRef(hRenderer); l->color = hRenderer; }
}

J(carto, void, featureLayerSetMiniZoomLevel, jint h, jint level) { Obj *l = of(h, T_LAYER); if (l) l->npts = level; }

/* ---------------- ui: tool commands and views ---------------- */

static const long long POSITION_SELECTED_MSB = 0x557F607A306B4b53LL;
static const long long POSITION_SELECTED_LSB = (long long) 0x99081F2EBB6CFC56ULL;

J(ui, jint, toolCommandCreate, jlong msb, jlong lsb) {
	int h = add(T_COMMAND, 0);
	get(h)->iv = msb;
	get(h)->iv2 = lsb;
	return h;
}

J(ui, jint, toolCommandControllerLayerCreate, jint hMap, jstring id) { return newLayer(env, L_TOOL, hMap, id); }

J(ui, jint, webMapViewCreate) {
	if (!viewClass) {
		viewClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "evratix/metagis/ui/WebMapView"));
		wndProcCallback = (*env)->GetStaticMethodID(env, viewClass, "wndProcCallback", "(IIII)I");
		commandClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "evratix/metagis/ui/MapPositionSelectedToolCommand"));
		positionCallback = (*env)->GetStaticMethodID(env, commandClass, "nativePositionSelectedCallback", "(IDDII)Z");
	}
	return add(T_VIEW, 0);
}

J(ui, jboolean, webMapViewFree, jint h) {
	Obj *v = of(h, T_VIEW);
	if (!v) return JNI_FALSE;
	v->type = 0;
	return JNI_TRUE;
}

J(ui, jboolean, mapViewSetMap, jint h, jint hMap) {
	Obj *v = of(h, T_VIEW);
	if (!v) return JNI_FALSE;
	if (hMap) addRef(hMap);
	v->parent = hMap;
	MapState *s = mapOf(hMap);
	if (s && v->w > 0) { s->vw = v->w; s->vh = v->h; }
	return JNI_TRUE;
}

J(ui, jboolean, mapViewSetBounds, jint h, jint x, jint y, jint w, jint hh) {
	Obj *v = of(h, T_VIEW);
	if (!v) return JNI_FALSE;
	v->w = w; v->h = hh;
	MapState *s = mapOf(v->parent);
	if (s) { s->vw = w; s->vh = hh; }
	return JNI_TRUE;
}

/* a new drawing context handed to Java through WebMapView.wndProcCallback(view, 1, 0, ctx) */
static void requestFrame(JNIEnv *env, int hView) {
	if (!viewClass) return;
	int ctx = add(T_CTX, 0);
	get(ctx)->parent = hView;
	(*env)->CallStaticIntMethod(env, viewClass, wndProcCallback, hView, 1, 0, ctx);
}

static void redraw(JNIEnv *env, int hMap) {
	for (int h = 1; h <= count && !(*env)->ExceptionCheck(env); h++) {
		Obj *v = get(h);
		if (v && v->type == T_VIEW && v->parent == hMap) requestFrame(env, h);
	}
}

J(ui, jboolean, webMapViewPrepareAddToRenderQueue, jint h) {
	if (!of(h, T_VIEW)) return JNI_FALSE;
	requestFrame(env, h);
	return JNI_TRUE;
}

/* mouse messages: 1 down, 2 move (pans the map), 3 up, 4 press (selects a position) */
J(ui, jboolean, webMapViewCallWndProc, jint h, jint msg, jint parcel) {
	Obj *v = of(h, T_VIEW), *p = of(parcel, T_PARCEL);
	MapState *s = v ? mapOf(v->parent) : NULL;
	if (!s || !p) return JNI_FALSE;
	p->pos = 0;
	jboolean handled = 0;
	take(p, &handled, 1);
	readInt(p);
	int n = readInt(p), x = readInt(p), y = readInt(p);
	if (n < 1) return JNI_FALSE;
	if (msg == 1) {
		v->v[0] = x; v->v[1] = y; v->empty = n == 1;
	} else if (msg == 2 && v->empty && n == 1) {
		double r = resolution(s);
		s->cx -= (x - v->v[0]) * r;
		s->cy += (y - v->v[1]) * r;
		v->v[0] = x; v->v[1] = y;
		redraw(env, v->parent);
	} else if (msg == 3) {
		v->empty = 0;
	} else if (msg == 4) {
		Obj *c = of(s->command, T_COMMAND);
		if (c && c->iv == POSITION_SELECTED_MSB && c->iv2 == POSITION_SELECTED_LSB) {
			double mx, my;
			toMap(s, x, y, &mx, &my);
			(*env)->CallStaticBooleanMethod(env, commandClass, positionCallback, s->command, mx, my, x, y);
		}
	}
	return JNI_FALSE;
}

/* ---------------- data: SQLite feature classes ---------------- */

J(data, jint, propertySetCreate) { return add(T_PROPSET, 0); }

/* keeps the variant's text under the name */
J(data, void, propertySetAdd, jint h, jstring name, jint hVar) {
	Obj *ps = of(h, T_PROPSET), *var = of(hVar, T_VARIANT);
	if (!ps) return;
	ps->names = realloc(ps->names, sizeof(char *) * (ps->nnames + 2));
	ps->names[ps->nnames++] = dup(env, name);
	ps->names[ps->nnames++] = var && var->id ? strdup(var->id) : NULL;
}

J(data, jboolean, propertySetContains, jint h, jstring name) {
	Obj *ps = of(h, T_PROPSET);
	char *s = dup(env, name);
	int r = 0;
	for (int i = 0; ps && s && i < ps->nnames; i += 2) r |= strcasecmp(ps->names[i], s) == 0;
	free(s);
	return r;
}

J(data, jint, sqliteWorkspaceFactoryCreate) { return add(T_FACTORY, 0); }

J(data, jint, sqliteWorkspaceFactoryOpenWorkspace, jint hFactory, jint hProps) {
	Obj *ps = of(hProps, T_PROPSET);
	const char *path = NULL;
	for (int i = 0; ps && i < ps->nnames; i += 2)
		if (strcasecmp(ps->names[i], "database") == 0) path = ps->names[i + 1];
	sqlite3 *db;
	if (!path || sqlite3_open_v2(path, &db, SQLITE_OPEN_READONLY, NULL) != SQLITE_OK) return 0;
	int h = add(T_WORKSPACE, 0);
	get(h)->ext = db;
	return h;
}

J(data, jint, featureWorkspaceOpenFeatureClass, jint hWorkspace, jstring name) {
	Obj *ws = of(hWorkspace, T_WORKSPACE);
	if (!ws) return 0;
	sqlite3_stmt *st;
	int h = 0;
	char *s = dup(env, name);
	if (sqlite3_prepare_v2(ws->ext, "SELECT name, shape_type, shape_field FROM feature_classes WHERE name = ?", -1, &st, NULL) == SQLITE_OK) {
		sqlite3_bind_text(st, 1, s, -1, SQLITE_TRANSIENT);
		if (sqlite3_step(st) == SQLITE_ROW) {
			h = add(T_FCLASS, sqlite3_column_int(st, 1));
			Obj *fc = get(h);
			fc->id = strdup((const char *) sqlite3_column_text(st, 0));
			fc->names = malloc(sizeof(char *));
			fc->names[0] = strdup((const char *) sqlite3_column_text(st, 2));
			fc->parent = hWorkspace;
		}
		sqlite3_finalize(st);
	}
	free(s);
	return h;
}

J(data, jint, featureClassGetShapeType, jint h) { Obj *fc = of(h, T_FCLASS); return fc ? fc->sub : 0; }

J(data, jstring, featureClassGetShapeFieldName, jint h) {
	Obj *fc = of(h, T_FCLASS);
	return fc ? (*env)->NewStringUTF(env, fc->names[0]) : NULL;
}

J(data, jint, spatialFilterCreate) { return add(T_FILTER, 0); }
J(data, void, spatialFilterSetGeometryField, jint h, jstring field) { }
J(data, void, spatialFilterSetSpatialRel, jint h, jint rel) { Obj *f = of(h, T_FILTER); if (f) f->sub = rel; }

J(data, void, spatialFilterSetGeometry, jint h, jint hGeometry) {
	Obj *f = of(h, T_FILTER);
	if (f) { addRef(hGeometry); f->h1 = hGeometry; }
}

J(data, void, spatialFilterSetWhereClause, jint h, jstring where) {
	Obj *f = of(h, T_FILTER);
	if (f) { free(f->id); f->id = dup(env, where); }
}

static int parseShape(int type, const char *text) {
	int n = 0;
	for (const char *c = text; c && *c; c++) n += *c == ',';
	int h = newGeom(type, n + 1);
	Obj *g = get(h);
	const char *c = text;
	int i = 0;
	while (c && *c && i <= n) {
		char *end;
		g->pts[2 * i] = strtod(c, &end);
		g->pts[2 * i + 1] = strtod(end, &end);
		i++;
		c = strchr(end, ',');
		if (c) c++;
	}
	g->npts = i;
	g->empty = i == 0;
	if (type == G_POINT && i > 0) { g->v[0] = g->pts[0]; g->v[1] = g->pts[1]; }
	return h;
}

static int intersects(const double *a, const double *b) {
	return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
}

/* all matching rows are read at once into features; the cursor hands them out */
static int search(int hClass, Obj *filter) {
	Obj *fc = of(hClass, T_FCLASS);
	if (!fc) return 0;
	sqlite3 *db = get(fc->parent)->ext;
	char *sql = sqlite3_mprintf(filter && filter->id ? "SELECT * FROM \"%w\" WHERE %s" : "SELECT * FROM \"%w\"",
		fc->id, filter ? filter->id : NULL);
	sqlite3_stmt *st;
	int rc = sqlite3_prepare_v2(db, sql, -1, &st, NULL);
	sqlite3_free(sql);
	if (rc != SQLITE_OK) return 0;
	int cols = sqlite3_column_count(st);
	if (!fc->h1) {
		fc->h1 = add(T_FIELDS, 0);
		Obj *f = get(fc->h1);
		f->names = malloc(sizeof(char *) * cols);
		for (int i = 0; i < cols; i++) f->names[i] = strdup(sqlite3_column_name(st, i));
		f->nnames = cols;
	}
	double area[4], e[4];
	int spatial = filter && bounds(of(filter->h1, T_GEOM), area);
	int hCursor = add(T_CURSOR, 0);
	while (sqlite3_step(st) == SQLITE_ROW) {
		int hf = add(T_FEATURE, 0);
		Obj *f = get(hf);
		f->parent = hClass;
		for (int i = 0; i < cols; i++) {
			int hv = add(T_VARIANT, VT_DBNULL);
			Obj *var = get(hv);
			switch (sqlite3_column_type(st, i)) {
			case SQLITE_INTEGER: var->sub = VT_INT64; var->iv = sqlite3_column_int64(st, i); break;
			case SQLITE_FLOAT: var->sub = VT_DOUBLE; var->v[0] = sqlite3_column_double(st, i); break;
			case SQLITE_TEXT: var->sub = VT_STRING; var->id = strdup((const char *) sqlite3_column_text(st, i)); break;
			}
			push(f, hv);
			if (strcasecmp(sqlite3_column_name(st, i), fc->names[0]) == 0 && var->id)
				f->h1 = parseShape(fc->sub, var->id);
		}
		if (!spatial || (bounds(of(f->h1, T_GEOM), e) && intersects(area, e))) push(get(hCursor), hf);
	}
	sqlite3_finalize(st);
	return hCursor;
}

J(data, jint, featureClassSearch, jint hClass, jint hFilter) { return search(hClass, of(hFilter, T_FILTER)); }

J(data, jint, featureCursorReaderNextFeature, jint h) {
	Obj *c = of(h, T_CURSOR);
	if (!c || c->pos >= c->nkids) return 0;
	return c->kids[c->pos++];
}

J(data, jint, featureGetFields, jint h) { Obj *f = of(h, T_FEATURE); return f ? get(f->parent)->h1 : 0; }
J(data, jint, featureGetShape, jint h) { Obj *f = of(h, T_FEATURE); return f ? f->h1 : 0; }

J(data, jint, fieldsIndexOf, jint h, jstring name) {
	Obj *f = of(h, T_FIELDS);
	char *s = dup(env, name);
	int r = -1;
	for (int i = 0; f && s && i < f->nnames && r < 0; i++)
		if (strcasecmp(f->names[i], s) == 0) r = i;
	free(s);
	return r;
}

J(data, jint, featureGetValue, jint h, jint i) {
	Obj *f = of(h, T_FEATURE);
	if (!f || i < 0 || i >= f->nkids) return 0;
	addRef(f->kids[i]);
	return f->kids[i];
}

/* ---------------- rendering ---------------- */

typedef struct { int *pix, w, h; } Canvas;

static void plot(Canvas *c, int x, int y, int argb) {
	if (x >= 0 && y >= 0 && x < c->w && y < c->h) c->pix[y * c->w + x] = argb;
}

static void fillRect(Canvas *c, int x0, int y0, int x1, int y1, int argb) {
	for (int y = y0 < 0 ? 0 : y0; y < y1 && y < c->h; y++)
		for (int x = x0 < 0 ? 0 : x0; x < x1 && x < c->w; x++) c->pix[y * c->w + x] = argb;
}

static void line(Canvas *c, double x0, double y0, double x1, double y1, int argb, int width) {
	int steps = (int) fmax(fabs(x1 - x0), fabs(y1 - y0)) + 1;
	if (steps > 20000) steps = 20000;
	for (int i = 0; i <= steps; i++) {
		int x = (int) (x0 + (x1 - x0) * i / steps), y = (int) (y0 + (y1 - y0) * i / steps);
		fillRect(c, x - width / 2, y - width / 2, x - width / 2 + width, y - width / 2 + width, argb);
	}
}

/* pixels with alpha 0, or of the key colour when the key is opaque, are left out */
static void blit(Canvas *c, Obj *img, int cx, int cy, int key) {
	if (!img || !img->pix) return;
	int x0 = cx - img->w / 2, y0 = cy - img->h / 2;
	for (int y = 0; y < img->h; y++)
		for (int x = 0; x < img->w; x++) {
			unsigned int p = img->pix[y * img->w + x];
			if ((p >> 24) == 0 || (((unsigned) key >> 24) && (p & 0xFFFFFF) == ((unsigned) key & 0xFFFFFF))) continue;
			plot(c, x0 + x, y0 + y, p);
		}
}

static void drawShape(Canvas *c, MapState *s, Obj *g, Obj *sym) {
	double x, y, px = 0, py = 0;
	if (!g || g->empty || !sym) return;
	if (g->sub == G_POINT) {
		toDevice(s, g->v[0], g->v[1], &x, &y);
		if (sym->sub == S_IMAGE && of(sym->h2, T_IMAGE) && get(sym->h2)->pix) blit(c, get(sym->h2), (int) x, (int) y, sym->color);
		else fillRect(c, (int) x - 3, (int) y - 3, (int) x + 4, (int) y + 4, 0xFFFF0000);
		return;
	}
	Obj *ls = sym->sub == S_FILL ? of(sym->h2, T_SYMBOL) : sym;
	int color = ls ? ls->color : 0xFFFF0000, width = ls && ls->width > 1 ? (int) ls->width : 1;
	for (int i = 0; i <= g->npts; i++) {
		if (i == g->npts && g->sub != G_POLYGON) break;
		int k = i % g->npts;
		toDevice(s, g->pts[2 * k], g->pts[2 * k + 1], &x, &y);
		if (i > 0) line(c, px, py, x, y, color, width);
		px = x; py = y;
	}
}

static int levelOf(MapState *s) {
	Obj *items = get(s->zoomItems);
	for (int i = 0; i < items->nkids; i++)
		if (get(items->kids[i])->v[0] == s->zoom) return i;
	return 0;
}

static void render(Canvas *c, int hMap) {
	MapState *s = mapOf(hMap);
	fillRect(c, 0, 0, c->w, c->h, 0xFFF4F1EA);
	if (!s) return;
	double x0, y0, x1, y1;
	toDevice(s, s->ext[0], s->ext[1], &x0, &y1);
	toDevice(s, s->ext[2], s->ext[3], &x1, &y0);
	fillRect(c, (int) x0, (int) y0, (int) x1, (int) y1, 0xFFE6EFD8);
	for (double gx = ceil(s->ext[0] / 1000) * 1000; gx <= s->ext[2]; gx += 1000) {
		double bottom;
		toDevice(s, gx, s->ext[1], &x0, &bottom);
		line(c, x0, fmax(y0, -1), x0, fmax(bottom, -1), 0xFFCCD5C0, 1);
	}
	Obj *layers = get(s->layers);
	for (int i = 0; i < layers->nkids; i++) {
		Obj *l = get(layers->kids[i]);
		int t = l->sub;
		if (t == L_FEATURE && levelOf(s) >= l->npts && of(l->h2, T_FCLASS)) {
			Obj *r = of(l->color, T_RENDERER);
			if (!l->pos) l->pos = search(l->h2, NULL);
			Obj *cur = get(l->pos);
			for (int k = 0; cur && k < cur->nkids; k++) drawShape(c, s, of(get(cur->kids[k])->h1, T_GEOM), r ? of(r->h2, T_SYMBOL) : NULL);
		} else if (t == L_CENTER) {
			int w = l->width > 1 ? (int) l->width : 1;
			line(c, c->w / 2 - 10, c->h / 2, c->w / 2 + 10, c->h / 2, l->color, w);
			line(c, c->w / 2, c->h / 2 - 10, c->w / 2, c->h / 2 + 10, l->color, w);
		} else if (t == L_SCALE) {
			line(c, 10, c->h - 12, 110, c->h - 12, 0xFF000000, l->width > 1 ? (int) l->width : 1);
		} else if (t == L_COMPASS) {
			Obj *img = of(l->h2, T_IMAGE);
			if (img) blit(c, img, c->w - 10 - img->w / 2, 10 + img->h / 2, 0);
		}
	}
	Obj *graphics = get(get(s->graphics)->h1);
	for (int i = 0; i < graphics->nkids; i++) {
		Obj *elems = get(get(graphics->kids[i])->h1);
		for (int k = 0; elems && k < elems->nkids; k++) {
			Obj *e = get(elems->kids[k]);
			drawShape(c, s, of(e->h1, T_GEOM), of(e->h2, T_SYMBOL));
		}
	}
}

J(ui, jboolean, webMapViewRenderCore, jint h, jint hCtx) {
	pthread_mutex_lock(&lock);
	Obj *v = of(h, T_VIEW), *ctx = of(hCtx, T_CTX);
	int ok = v && ctx && v->w > 0 && v->h > 0;
	if (ok) {
		free(ctx->pix);
		ctx->pix = malloc(sizeof(int) * v->w * v->h);
		ctx->w = v->w; ctx->h = v->h;
		Canvas c = { ctx->pix, ctx->w, ctx->h };
		render(&c, v->parent);
	}
	pthread_mutex_unlock(&lock);
	return ok;
}

/* called as (view, buffer, width, height, context) by WebMapView.onDraw */
J(ui, jboolean, webMapViewRender, jint h, jintArray buffer, jint w, jint hh, jint hCtx) {
	pthread_mutex_lock(&lock);
	Obj *ctx = of(hCtx, T_CTX);
	int ok = ctx && ctx->pix && of(h, T_VIEW);
	if (ok) {
		int *row = calloc(w, sizeof(int));
		for (int y = 0; y < hh; y++) {
			memset(row, 0, sizeof(int) * w);
			if (y < ctx->h) memcpy(row, ctx->pix + y * ctx->w, sizeof(int) * (w < ctx->w ? w : ctx->w));
			(*env)->SetIntArrayRegion(env, buffer, y * w, w, row);
		}
		free(row);
	}
	pthread_mutex_unlock(&lock);
	return ok;
}
