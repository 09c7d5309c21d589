package com.inmobi.cmp.core.model.portalconfig

/**
 * The publisher's configuration from the consent portal. One instance is shared; a newly loaded
 * configuration is copied into it field by field.
 */
class PortalConfig(
    var coreConfig: CoreConfig = CoreConfig(),
    var premiumProperties: PremiumProperties = PremiumProperties(),
    var nonIabVendorsInfo: NonIabVendorsInfo = NonIabVendorsInfo(),
    var coreUiLabels: CoreUiLabels = CoreUiLabels(),
    var premiumUiLabels: PremiumUiLabels = PremiumUiLabels()
)
