package app.listener

/** An action on an address of the manage list: actionType "delete" or "setDefault". */
interface ManageAddressListener {
    fun onAddressAction(id: String, actionType: String)
}
