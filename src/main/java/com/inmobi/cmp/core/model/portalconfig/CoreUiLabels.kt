package com.inmobi.cmp.core.model.portalconfig

/**
 * The portal's labels for the consent screens; the screens take their texts from the translations.
 */
class CoreUiLabels
