package fr.ixrotor.fennel.dvdmanager.parsing;

/** Token literal values. */
public interface AmazonParserConstants 
{

	/** End of File. */
	public static final int EOF = 0;
	/** RegularExpression Id. */
	public static final int STAGO = 4;
	/** RegularExpression Id. */
	public static final int ETAGO = 5;
	/** RegularExpression Id. */
	public static final int PCDATA = 6;
	/** RegularExpression Id. */
	public static final int PRODUCTINFO = 7;
	/** RegularExpression Id. */
	public static final int REQUEST = 8;
	/** RegularExpression Id. */
	public static final int ARGS = 9;
	/** RegularExpression Id. */
	public static final int ARG = 10;
	/** RegularExpression Id. */
	public static final int TOTALRESULTS = 11;
	/** RegularExpression Id. */
	public static final int TOTALPAGES = 12;
	/** RegularExpression Id. */
	public static final int LISTNAME = 13;
	/** RegularExpression Id. */
	public static final int DETAILS = 14;
	/** RegularExpression Id. */
	public static final int SHOPPINGCART = 15;
	/** RegularExpression Id. */
	public static final int ERRORMSG = 16;
	/** RegularExpression Id. */
	public static final int ASIN = 17;
	/** RegularExpression Id. */
	public static final int PRODUCTNAME = 18;
	/** RegularExpression Id. */
	public static final int CATALOG = 19;
	/** RegularExpression Id. */
	public static final int KEYPHRASES = 20;
	/** RegularExpression Id. */
	public static final int ARTISTS = 21;
	/** RegularExpression Id. */
	public static final int ARTIST = 22;
	/** RegularExpression Id. */
	public static final int AUTHORS = 23;
	/** RegularExpression Id. */
	public static final int AUTHOR = 24;
	/** RegularExpression Id. */
	public static final int STARRING = 25;
	/** RegularExpression Id. */
	public static final int ACTOR = 26;
	/** RegularExpression Id. */
	public static final int DIRECTORS = 27;
	/** RegularExpression Id. */
	public static final int DIRECTOR = 28;
	/** RegularExpression Id. */
	public static final int THEATRICALRELEASEDATE = 29;
	/** RegularExpression Id. */
	public static final int RELEASEDATE = 30;
	/** RegularExpression Id. */
	public static final int MANUFACTURER = 31;
	/** RegularExpression Id. */
	public static final int DISTRIBUTOR = 32;
	/** RegularExpression Id. */
	public static final int IMAGEURLSMALL = 33;
	/** RegularExpression Id. */
	public static final int IMAGEURLMEDIUM = 34;
	/** RegularExpression Id. */
	public static final int IMAGEURLLARGE = 35;
	/** RegularExpression Id. */
	public static final int MERCHANTID = 36;
	/** RegularExpression Id. */
	public static final int MINPRICE = 37;
	/** RegularExpression Id. */
	public static final int MAXPRICE = 38;
	/** RegularExpression Id. */
	public static final int MINSALEPRICE = 39;
	/** RegularExpression Id. */
	public static final int MAXSALEPRICE = 40;
	/** RegularExpression Id. */
	public static final int MULTIMERCHANT = 41;
	/** RegularExpression Id. */
	public static final int MERCHANTSKU = 42;
	/** RegularExpression Id. */
	public static final int LISTPRICE = 43;
	/** RegularExpression Id. */
	public static final int OURPRICE = 44;
	/** RegularExpression Id. */
	public static final int USEDPRICE = 45;
	/** RegularExpression Id. */
	public static final int REFURBISHEDPRICE = 46;
	/** RegularExpression Id. */
	public static final int COLLECTIBLEPRICE = 47;
	/** RegularExpression Id. */
	public static final int THIRDPARTYNEWPRICE = 48;
	/** RegularExpression Id. */
	public static final int NUMBEROFOFFERINGS = 49;
	/** RegularExpression Id. */
	public static final int THIRDPARTYNEWCOUNT = 50;
	/** RegularExpression Id. */
	public static final int USEDCOUNT = 51;
	/** RegularExpression Id. */
	public static final int COLLECTIBLECOUNT = 52;
	/** RegularExpression Id. */
	public static final int REFURBISHEDCOUNT = 53;
	/** RegularExpression Id. */
	public static final int THIRDPARTYPRODUCTDETAILS = 54;
	/** RegularExpression Id. */
	public static final int SALESRANK = 55;
	/** RegularExpression Id. */
	public static final int LISTS = 56;
	/** RegularExpression Id. */
	public static final int LIST = 57;
	/** RegularExpression Id. */
	public static final int TRACKS = 58;
	/** RegularExpression Id. */
	public static final int TRACK = 59;
	/** RegularExpression Id. */
	public static final int TRACKNAME = 60;
	/** RegularExpression Id. */
	public static final int BYARTIST = 61;
	/** RegularExpression Id. */
	public static final int BROWSELIST = 62;
	/** RegularExpression Id. */
	public static final int BROWSENODE = 63;
	/** RegularExpression Id. */
	public static final int BROWSEID = 64;
	/** RegularExpression Id. */
	public static final int BROWSENAME = 65;
	/** RegularExpression Id. */
	public static final int READINGLEVEL = 66;
	/** RegularExpression Id. */
	public static final int PUBLISHER = 67;
	/** RegularExpression Id. */
	public static final int MEDIA = 68;
	/** RegularExpression Id. */
	public static final int NUMMEDIA = 69;
	/** RegularExpression Id. */
	public static final int FEATURES = 70;
	/** RegularExpression Id. */
	public static final int FEATURE = 71;
	/** RegularExpression Id. */
	public static final int FEATUREDPRODUCTS = 72;
	/** RegularExpression Id. */
	public static final int PLATFORMS = 73;
	/** RegularExpression Id. */
	public static final int MPAARATING = 74;
	/** RegularExpression Id. */
	public static final int ESRBRATING = 75;
	/** RegularExpression Id. */
	public static final int ISBN = 76;
	/** RegularExpression Id. */
	public static final int AGEGROUP = 77;
	/** RegularExpression Id. */
	public static final int AVAILABILITY = 78;
	/** RegularExpression Id. */
	public static final int UPC = 79;
	/** RegularExpression Id. */
	public static final int MPN = 80;
	/** RegularExpression Id. */
	public static final int ACCESSORIES = 81;
	/** RegularExpression Id. */
	public static final int PRODUCTDESCRIPTION = 82;
	/** RegularExpression Id. */
	public static final int REVIEWS = 83;
	/** RegularExpression Id. */
	public static final int AVGCUSTOMERRATING = 84;
	/** RegularExpression Id. */
	public static final int TOTALCUSTOMERREVIEWS = 85;
	/** RegularExpression Id. */
	public static final int CUSTOMERREVIEW = 86;
	/** RegularExpression Id. */
	public static final int RATING = 87;
	/** RegularExpression Id. */
	public static final int SUMMARY = 88;
	/** RegularExpression Id. */
	public static final int COMMENT = 89;
	/** RegularExpression Id. */
	public static final int SIMILARPRODUCTS = 90;
	/** RegularExpression Id. */
	public static final int PRODUCT = 91;
	/** RegularExpression Id. */
	public static final int STATUS = 92;
	/** RegularExpression Id. */
	public static final int VARIATIONS = 93;
	/** RegularExpression Id. */
	public static final int TAGC = 96;
	/** RegularExpression Id. */
	public static final int ETAGC = 97;
	/** RegularExpression Id. */
	public static final int A_EQ = 98;
	/** RegularExpression Id. */
	public static final int ALPHA = 99;
	/** RegularExpression Id. */
	public static final int NUM = 100;
	/** RegularExpression Id. */
	public static final int ALPHANUM = 101;
	/** RegularExpression Id. */
	public static final int A_NAME = 102;
	/** RegularExpression Id. */
	public static final int CDATA = 104;

	/** Lexical state. */
	public static final int DEFAULT = 0;
	/** Lexical state. */
	public static final int TAG = 1;
	/** Lexical state. */
	public static final int ATTLIST = 2;
	/** Lexical state. */
	public static final int ATTRVAL = 3;
	/** Lexical state. */
	public static final int ATTCOMM = 4;

	/** Literal token values. */
	public static final String[] tokenImage = {
		"<EOF>",
		"<token of kind 1>",
		"<token of kind 2>",
		"<token of kind 3>",
		"\"<\"",
		"\"</\"",
		"<PCDATA>",
		"\"ProductInfo\"",
		"\"Request\"",
		"\"Args\"",
		"\"Arg\"",
		"\"TotalResults\"",
		"\"TotalPages\"",
		"\"ListName\"",
		"\"Details\"",
		"\"ShoppingCart\"",
		"\"ErrorMsg\"",
		"\"Asin\"",
		"\"ProductName\"",
		"\"Catalog\"",
		"\"KeyPhrases\"",
		"\"Artists\"",
		"\"Artist\"",
		"\"Authors\"",
		"\"Author\"",
		"\"Starring\"",
		"\"Actor\"",
		"\"Directors\"",
		"\"Director\"",
		"\"TheatricalReleaseDate\"",
		"\"ReleaseDate\"",
		"\"Manufacturer\"",
		"\"Distributor\"",
		"\"ImageUrlSmall\"",
		"\"ImageUrlMedium\"",
		"\"ImageUrlLarge\"",
		"\"MerchantId\"",
		"\"MinPrice\"",
		"\"MaxPrice\"",
		"\"MinSalePrice\"",
		"\"MaxSalePrice\"",
		"\"MultiMerchant\"",
		"\"MerchantSku\"",
		"\"ListPrice\"",
		"\"OurPrice\"",
		"\"UsedPrice\"",
		"\"RefurbishedPrice\"",
		"\"CollectiblePrice\"",
		"\"ThirdPartyNewPrice\"",
		"\"NumberOfOfferings\"",
		"\"ThirdPartyNewCount\"",
		"\"UsedCount\"",
		"\"CollectibleCount\"",
		"\"RefurbishedCount\"",
		"\"ThirdPartyProductDetails\"",
		"\"SalesRank\"",
		"\"Lists\"",
		"\"ListId\"",
		"\"Tracks\"",
		"\"Track\"",
		"\"TrackName\"",
		"\"ByArtist\"",
		"\"BrowseList\"",
		"\"BrowseNode\"",
		"\"BrowseId\"",
		"\"BrowseName\"",
		"\"ReadingLevel\"",
		"\"Publisher\"",
		"\"Media\"",
		"\"NumMedia\"",
		"\"Features\"",
		"\"Feature\"",
		"\"FeaturedProducts\"",
		"\"Platforms\"",
		"\"MpaaRating\"",
		"\"EsrbRating\"",
		"\"Isbn\"",
		"\"AgeGroup\"",
		"\"Availability\"",
		"\"Upc\"",
		"\"Mpn\"",
		"\"Accessories\"",
		"\"ProductDescription\"",
		"\"Reviews\"",
		"\"AvgCustomerRating\"",
		"\"TotalCustomerReviews\"",
		"\"CustomerReview\"",
		"\"Rating\"",
		"\"Summary\"",
		"\"Comment\"",
		"\"SimilarProducts\"",
		"\"Product\"",
		"\"Status\"",
		"\"Variations\"",
		"<token of kind 94>",
		"\"--\"",
		"\">\"",
		"\"/>\"",
		"\"=\"",
		"<ALPHA>",
		"<NUM>",
		"<ALPHANUM>",
		"<A_NAME>",
		"<token of kind 103>",
		"<CDATA>",
		"<token of kind 105>",
		"<token of kind 106>",
		"\"--\"",
	};

}
