package foundation.enums;

/**
 * 接口返回码
 */
public enum RestApiCode {
    RestApi_OK,
    RestApi_InvalidToken,
    RestApi_Failed,
    RestApi_Internal_JSONException,
    RestApi_Internal_UnknownHostException,
    RestApi_Internal_UnsupportedEncodingException;

    /**
     * 200 is RestApi_OK and 600 (登录信息已过期) is RestApi_InvalidToken; every other server code
     * is RestApi_Failed.
     */
    public static RestApiCode createCode(int code) {
        if (code == 200) {
            return RestApi_OK;
        }
        if (code == 600) {
            return RestApi_InvalidToken;
        }
        return RestApi_Failed;
    }
}
