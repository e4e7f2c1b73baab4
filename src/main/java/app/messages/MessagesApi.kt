package app.messages

interface MessagesApi {
    fun subscribe(id: Long, emailAddressOrPhoneNumber: String): dk.b_2
    fun subscribeWithType(id: Long, emailAddressOrPhoneNumber: String, subscriberType: String): dk.b_2
    fun fetchMessages(jurisdictionParam: String): pk.a_2<List<MessageDetail>>
}
