package unnamed

/**
 * The product an error log comes from, as its client info names it.
 */
data class ProductInfo(val productName: String, val productType: String)
