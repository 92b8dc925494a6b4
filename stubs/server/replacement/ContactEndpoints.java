/*
 * Replacement server: Getcontacts, the staff phone book from data/contacts.json. Each department comes as a
 * header row (type "1", data = its member count) followed by its members (type "2", data = the phone number).
 */
package replacement;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContactEndpoints {

    static final class Department {
        String department;
        List<Member> members;
    }

    static final class Member {
        String name;
        String phone;
    }

    private ContactEndpoints() {
    }

    static void register(ReplacementServer server) {
        Records records = server.records;
        server.route(StatisticsEndpoints.BASE + "Getcontacts", call -> {
            List<Department> departments = records.load("contacts.json", new TypeToken<List<Department>>() { }.getType());
            List<Map<String, Object>> contacts = new ArrayList<>();
            for (Department department : departments) {
                contacts.add(info("1", department.department, String.valueOf(department.members.size())));
                for (Member member : department.members) {
                    contacts.add(info("2", member.name, member.phone));
                }
            }
            Map<String, Object> result = StatisticsEndpoints.result();
            result.put("contacts", contacts);
            return StatisticsEndpoints.reply("Getcontacts", result);
        });
    }

    private static Map<String, Object> info(String type, String name, String data) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", type);
        info.put("name", name);
        info.put("data", data);
        return info;
    }
}
