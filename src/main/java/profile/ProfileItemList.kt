/*
 * Turns a UserState into the ordered rows of a profile screen and a map from row class to layout.
 * Everything is computed once in init, so a changed state needs a new instance. Pending,
 * logged-out and logging-in states get only the basic contact rows, built from a placeholder user.
 * A logged-in user also gets login, play card, account limit and communication sections. Every row
 * click ends in onEvent with a page URL, either through an inline lambda or through an action
 * class that holds this list as its owner, and some clicks record a tracking event first.
 */
package profile

import app.profile.AddDocumentationItem
import app.profile.CardPosition
import app.profile.IntValueItem
import app.profile.UserInfoItem
import app.user.SikkertSpilUser
import app.user.UserStatus
import dk.brarono.sikkertspil.PhysicalPlayCardState
import dk.brarono.sikkertspil.PlayCardState2
import dk.brarono.sikkertspil.UserState
import dk.brarono.sikkertspil.tracking.Tracking
import dk.brarono.sikkertspil.tracking.TrackingEvent
import dk.brarono.sikkertspil.webview.RetailPageUrl.ProfileSettingsUrl
import ds.danskespil.sikkertspil.R
import itembinding.ItemObservable
import list.ListItem
import profileui.OpenWebViewFunction
import profileui.ProfileItem
import app.profile.BaseItemList

class ProfileItemList constructor(
    userState: UserState,
    val onEvent: OpenWebViewFunction,
    val hideActions: Boolean
) : BaseItemList() {

    override val titleRes: Int
        get() = R.string.profile_tab_yourInformation_title

    @JvmField
    val items: List<ListItem>

    /**
     * Layout registry for the rows; each class that can appear in items must be registered here or
     * it has no layout.
     */
    @JvmField
    val viewTypeMap: ItemObservable<ListItem>

    /**
     * Declared as an extension so the name and contact values come from the user while onEvent
     * comes from this list. It always yields five rows: name with no click, email, phone, payout
     * account, and the upload-documents button. Null email, phone or payout values show as empty
     * text through orEmpty.
     */
    fun SikkertSpilUser.buildUserInfoItems(): List<ListItem> {
        return listOf(
            UserInfoItem(
                R.string.profileItem_label_name,
                "$firstName $lastName",
                CardPosition.TOP
            ),
            UserInfoItem(
                R.string.profileItem_label_email,
                this.email.orEmpty(),
                item = ProfileItem.IconItem.ArrowRightItem,
                onClick = object : () -> Unit {
                    // Email and phone clicks record a screen view before opening their page; the
                    // payout and documents clicks do not track.
                    override fun invoke() {
                        Tracking.trackEvent(TrackingEvent.ScreenView.Profile.EditEmail)
                        onEvent(ProfileSettingsUrl.EmailUrl)
                    }
                }
            ),
            UserInfoItem(
                R.string.profileItem_label_phone,
                this.phoneNumber.orEmpty(),
                item = ProfileItem.IconItem.ArrowRightItem,
                onClick = object : () -> Unit {
                    override fun invoke() {
                        Tracking.trackEvent(TrackingEvent.ScreenView.Profile.EditPhone)
                        onEvent(ProfileSettingsUrl.PhoneUrl)
                    }
                }
            ),
            UserInfoItem(
                R.string.profileItem_label_payoutAccount,
                this.payoutAccount.orEmpty(),
                CardPosition.BOTTOM,
                ProfileItem.IconItem.InfoCircleItem,
                onClick = object : () -> Unit {
                    override fun invoke() {
                        onEvent(ProfileSettingsUrl.PayoutMethodUrl)
                    }
                }
            ),
            AddDocumentationItem(
                onClick = object : () -> Unit {
                    override fun invoke() {
                        onEvent(ProfileSettingsUrl.UploadDocumentsUrl)
                    }
                }
            )
        )
    }

    init {

        // Picks the row set from the user state; the result is assigned to items below.
        val infoItems = when (userState) {

            // IF STATE == (Pending, LoggedOut, LoggingIn)
            // we just show empty info items
            UserState.Pending, UserState.LoggedOut, UserState.LoggingIn -> {
                // The placeholder user exists only so signed-out states reuse buildUserInfoItems
                // and show the same five rows with blank values. Its card states are never read,
                // because the login, play card and later sections are not built here.
                val user = SikkertSpilUser(
                    "",
                    UserStatus.Active,
                    "",
                    "",
                    null,
                    null,
                    null,
                    false,
                    false,
                    PhysicalPlayCardState.NotOrdered,
                    PlayCardState2.ActivePlayCardState,
                    null
                )

                user.buildUserInfoItems()
            }

            // IF UserState is LoggedIn -> build items based on the users profile
            is UserState.LoggedIn -> {
                val user = userState.user

                // Sections are appended in a fixed order: contact rows, login, play card, limits,
                // then communication.
                fun SikkertSpilUser.collectAllItems(): List<ListItem> {
                    val allInfoItems = mutableListOf<ListItem>()
                    allInfoItems += buildUserInfoItems()

                    // Create the UserInfoItem for the username with different
                    // configurations depending on whether or not the username is present.
                    val createItem = if (userName == null) {
                        CreateUsernameAction(this@ProfileItemList)
                    } else {
                        null
                    }

                    // With no username, the section is a header plus one SINGLE username row whose
                    // click runs CreateUsernameAction. With a username, it is a header, a TOP
                    // username row with no click, and a BOTTOM password row showing a fixed
                    // ten-bullet mask. filterNotNull removes the absent password entry, so the
                    // section has 2 or 3 items.
                    val loginInfoItems = listOf(
                        IntValueItem(R.string.profileItem_label_login_section),
                        UserInfoItem(
                            R.string.profileItem_label_username,
                            userName.orEmpty(),
                            if (userName == null) CardPosition.SINGLE else CardPosition.TOP,
                            if (userName == null) ProfileItem.CreateUsernameItem() else null,
                            topMargin = 8,
                            onClick = createItem
                        ),
                        if (userName != null) {
                            UserInfoItem(
                                R.string.profileItem_label_password,
                                "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022",
                                CardPosition.BOTTOM,
                                ProfileItem.IconItem.ArrowRightItem,
                                onClick = PasswordAction(this@ProfileItemList)
                            )
                        } else {
                            null
                        }

                    ).filterNotNull()

                    allInfoItems += loginInfoItems.toMutableList()

                    // All candidate play card rows are built up front and only some are used.
                    // Their TOP, MIDDLE and BOTTOM positions match where the lists below place
                    // them.
                    val orderPlayCard = UserInfoItem(
                        R.string.gameIdItem_label_orderPlayCard_title,
                        position = CardPosition.BOTTOM,
                        item = ProfileItem.IconItem.ArrowRightItem,
                        onClick = OrderPhysicalPlayCardAction(this@ProfileItemList)
                    )

                    val manageAction = ManagePinCodeAction(this@ProfileItemList)

                    val manage = UserInfoItem(
                        R.string.profileItem_label_managePinCode,
                        position = CardPosition.TOP,
                        item = ProfileItem.IconItem.ArrowRightItem,
                        topMargin = 8,
                        onClick = manageAction
                    )

                    val reorder = UserInfoItem(
                        R.string.gameIdItem_label_reorderPlayCard_title,
                        position = CardPosition.MIDDLE,
                        item = ProfileItem.IconItem.ArrowRightItem,
                        onClick = ReorderPlayCardAction(this@ProfileItemList)
                    )

                    val reactivate = UserInfoItem(
                        R.string.profileItem_label_reactivatePlayID,
                        position = CardPosition.TOP,
                        item = ProfileItem.IconItem.ArrowRightItem,
                        topMargin = 8,
                        onClick = ReactivatePlayIdAction(this@ProfileItemList)
                    )

                    val unblock = UserInfoItem(
                        R.string.gameIdItem_label_unblockPlayCard_title,
                        position = CardPosition.BOTTOM,
                        item = ProfileItem.IconItem.ArrowRightItem,
                        onClick = UnblockPlayCardAction(this@ProfileItemList)
                    )

                    val block = UserInfoItem(
                        R.string.gameIdItem_label_blockPlayCard_title,
                        position = CardPosition.BOTTOM,
                        item = ProfileItem.IconItem.ArrowRightItem,
                        onClick = BlockPlayCardAction(this@ProfileItemList)
                    )

                    val canOrderPlayCard =
                        physicalPlayCardState == PhysicalPlayCardState.NotOrdered

                    // The physical card state picks the tail: order for NotOrdered,
                    // reorder+unblock for Blocked, reorder+block for Active. The validation state
                    // picks the head: reactivate if the play ID is blocked, otherwise manage. For
                    // example, Active with BlockedPlayCardState gives reactivate, reorder, block.
                    val playCardItems =
                        when {
                            canOrderPlayCard -> {
                                when (playIDValidationState) {
                                    PlayCardState2.BlockedPlayCardState -> {
                                        listOf(reactivate, orderPlayCard)
                                    }

                                    else -> {
                                        listOf(manage, orderPlayCard)
                                    }
                                }
                            }

                            physicalPlayCardState == PhysicalPlayCardState.Blocked -> {
                                when (playIDValidationState) {
                                    PlayCardState2.BlockedPlayCardState -> {
                                        listOf(reactivate, reorder, unblock)
                                    }

                                    else -> {
                                        listOf(manage, reorder, unblock)
                                    }
                                }
                            }

                            physicalPlayCardState == PhysicalPlayCardState.Active -> {
                                when (playIDValidationState) {
                                    PlayCardState2.BlockedPlayCardState -> {
                                        listOf(reactivate, reorder, block)
                                    }

                                    else -> {
                                        listOf(manage, reorder, block)
                                    }
                                }
                            }

                            else -> {
                                // Any other physical card state stops construction with this
                                // exception, so a new state value needs its own branch here.
                                throw NoWhenBranchMatchedException()
                            }
                        }

                    // The play card section is a header followed by the chosen rows. When
                    // hideActions is false, rows equal to manage or reactivate are removed; when
                    // it is true, all rows are kept. For example, Active, not blocked and
                    // hideActions false gives a header, reorder (MIDDLE) and block (BOTTOM).
                    allInfoItems += mutableListOf<ListItem>(
                        IntValueItem(R.string.profileItem_label_playCard)
                    ).apply {
                        addAll(
                            playCardItems.filter { item ->
                                hideActions || item !in listOf(
                                    manage,
                                    reactivate
                                )
                            }
                        )
                    }
                    // The limits section always has the same three rows whatever the card state or
                    // hideActions: manage limits, block account and close account.
                    val limitActions = mutableListOf<ListItem>(
                        IntValueItem(R.string.profileItem_label_limitAccount)
                    ).apply {
                        addAll(
                            listOf(
                                UserInfoItem(
                                    R.string.gameIdItem_label_manageLimits_title,
                                    position = CardPosition.TOP,
                                    item = ProfileItem.IconItem.ArrowRightItem,
                                    topMargin = 8,
                                    onClick = ManageLimitsAction(this@ProfileItemList)
                                ),
                                UserInfoItem(
                                    R.string.gameIdItem_label_blockAccount_title,
                                    position = CardPosition.MIDDLE,
                                    item = ProfileItem.IconItem.ArrowRightItem,
                                    onClick = BlockAccountAction(this@ProfileItemList)
                                ),
                                UserInfoItem(
                                    R.string.gameIdItem_label_closeAccount_title,
                                    position = CardPosition.BOTTOM,
                                    item = ProfileItem.IconItem.ArrowRightItem,
                                    onClick = CloseAccountAction(this@ProfileItemList)
                                )
                            )
                        )
                    }

                    allInfoItems += limitActions

                    // also appends the communication header and its two rows to the same list and
                    // returns it.
                    return allInfoItems.also {
                        it += listOf(
                            IntValueItem(R.string.profileItem_label_communication),
                            UserInfoItem(
                                R.string.profileItem_label_receiveNews,
                                position = CardPosition.TOP,
                                item = ProfileItem.IconItem.ArrowRightItem,
                                topMargin = 8,
                                onClick = ReceiveNewsAction(this@ProfileItemList)
                            ),
                            UserInfoItem(
                                R.string.profileItem_label_receiveWinningNews,
                                position = CardPosition.BOTTOM,
                                item = ProfileItem.IconItem.ArrowRightItem,
                                onClick = ReceiveWinningNewsAction(this@ProfileItemList)
                            )
                        )
                    }
                }

                user.collectAllItems()
            }

            // This branch should never happen.
            else -> {
                // Any UserState not named above stops construction here instead of leaving items
                // unset.
                throw NoWhenBranchMatchedException()
            }
        }

        items = infoItems

        // Each register call ties one layout to one row class. The three classes cover every row
        // type built above: UserInfoItem, AddDocumentationItem and IntValueItem.
        viewTypeMap = ItemObservable<ListItem>().apply {
            register(R.layout.profile_item_info_group, UserInfoItem::class.java)
            register(R.layout.profile_item_action_button, AddDocumentationItem::class.java)
            register(R.layout.profile_item_header, IntValueItem::class.java)
        }
    }
}
