package base

/** BuyPercentDialog names the base dialog class BaseListDialog. */
typealias BaseListDialog = BaseDialog
