package network

/**
 * A request the server answered with an error: code is the envelope's "ret" (400, 401, 402, 403,
 * 404, 420, 421, ...) and message its "msg".
 */
class ApiError(val code: Int, message: String?) : RuntimeException(message) {

    override fun toString(): String = "ApiError(code=$code, message=$message)"
}
