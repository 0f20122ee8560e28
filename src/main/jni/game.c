/*
 * The "game" native library: MainActivity.unzip un-gzips the game script asset.
 * Gzip input gives its decompressed bytes; anything else gives an empty array.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <zlib.h>

JNIEXPORT jbyteArray JNICALL
Java_fun_norlanor_apps_MainActivity_unzip(JNIEnv *env, jobject thiz, jbyteArray bytes) {
    jsize length = (*env)->GetArrayLength(env, bytes);
    jbyte *input = (*env)->GetByteArrayElements(env, bytes, NULL);
    unsigned char *output = NULL;
    size_t size = 0, capacity = 0;
    int status;
    z_stream stream;

    memset(&stream, 0, sizeof(stream));
    stream.next_in = (Bytef *) input;
    stream.avail_in = (uInt) length;
    /* 16 + MAX_WBITS: the gzip wrapper only. */
    status = inflateInit2(&stream, 16 + MAX_WBITS);
    while (status == Z_OK) {
        if (size == capacity) {
            unsigned char *grown;
            capacity = capacity ? capacity * 2 : 4096;
            grown = realloc(output, capacity);
            if (grown == NULL) {
                status = Z_MEM_ERROR;
                break;
            }
            output = grown;
        }
        stream.next_out = output + size;
        stream.avail_out = (uInt) (capacity - size);
        status = inflate(&stream, Z_NO_FLUSH);
        size = capacity - stream.avail_out;
    }
    inflateEnd(&stream);
    (*env)->ReleaseByteArrayElements(env, bytes, input, JNI_ABORT);

    /* Not gzip, corrupt or truncated (Z_BUF_ERROR: no input left): nothing. */
    if (status != Z_STREAM_END) {
        size = 0;
    }
    jbyteArray result = (*env)->NewByteArray(env, (jsize) size);
    if (result != NULL && size > 0) {
        (*env)->SetByteArrayRegion(env, result, 0, (jsize) size, (const jbyte *) output);
    }
    free(output);
    return result;
}
