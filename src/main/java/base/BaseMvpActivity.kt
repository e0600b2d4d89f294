package base

/** MainActivity names the base screen class BaseMvpActivity. */
typealias BaseMvpActivity<P, B> = BaseActivity<P, B>
