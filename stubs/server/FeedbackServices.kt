// Part of the backend stand-in (see StubServer): the help and feedback page.
package stubserver

/**
 * App.Feedback_Gather.Categorization (the feedback types of data.json's "feedback_types") and
 * App.Feedback_Gather.Involvement (a signed-in user's feedback: a known type, a text, a contact and
 * the URLs of pictures uploaded before with App.Geton.Submit, comma separated).
 */
object FeedbackServices {

    fun register(server: StubServer) {
        server.register("App.Feedback_Gather.Categorization") { call ->
            listAnswer(types(call.state).map { linkedMapOf("id" to it.first, "name" to it.second) })
        }
        server.register("App.Feedback_Gather.Involvement", ::involvement)
    }

    private fun types(state: ServerState): List<Pair<String, String>> =
        state.data.objects("feedback_types").map { it.get("id").asString to it.get("name").asString }

    private fun involvement(call: Call): Any {
        val account = call.account()
        val type = call.arg("type")
        if (types(call.state).none { it.first == type }) throw ServiceError(400, "unknown feedback type $type")
        val content = call.opt("content").trim()
        if (content.isEmpty()) throw ServiceError(400, "content is empty")
        val images = call.opt("images").split(',').filter { it.isNotEmpty() }
        val device = listOf("brand", "model", "sys").joinToString(" ") { call.opt(it) }.trim()
        call.state.feedback.add(Feedback(account.id, type, content, call.opt("contact"), images, device, call.opt("version")))
        return linkedMapOf("status" to "success", "desc" to "feedback received")
    }
}
