package fun.norlanor.apps.http;

/**
 * Result of Http.send; fail receives no error detail.
 */
public interface HttpCallback {
    /**
     * 请求成功回调
     *
     * @param data 返回数据
     */
    void success(byte[] data);

    /**
     * 请求失败回调
     */
    void fail();
}
