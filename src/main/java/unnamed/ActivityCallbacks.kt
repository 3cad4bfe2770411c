package unnamed

/**
 * A screen's side of the start chain that [AutoBinder] runs: it shows the agreement and the
 * member-benefit offer when the chain asks, and hears when the chain is over.
 */
interface ActivityCallbacks {
    fun showAgreement(chain: AgreementChain, isCanGoBack: Boolean)

    fun showMemberBenefits(chain: PermissionChain)

    /**
     * A no-op by default, so screens need not override it.
     */
    fun onChainFinished() {}
}
